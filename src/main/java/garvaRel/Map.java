/*
 * Draws the road network as a 62 by 62 grid of coloured cells in a Swing window. The constructor
 * and renewMap reset the shared static terrainGrid to gray, draw a road from each linked end of
 * each entity, and then stamp a 3 by 3 block for the entity itself. paintComponent turns the grid
 * into rectangles, and run opens the window with the status area below it. Positions must be
 * shifted into the grid first, for example by reformatMap, because every block also writes to
 * neighbouring cells.
 */
package garvaRel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class Map extends JPanel implements Runnable{

	public static JFrame frame;
	private static volatile JTextArea status;
	
	public static final Color 
	WHITE  =  new Color(255, 255, 255),
	GRAY = new Color(214, 217, 223),
	YELLOW = new Color(255, 204, 102),
	BROWN = new Color(153, 102, 0 ),
	DARKGREEN = new Color(0, 102, 0),
	GREEN = new Color(51, 153, 0),
	TURQUOISE = new Color(0, 153, 153),
	LIGHTBLUE = new Color(102, 102, 255),
	DARKBLUE = new Color(0, 0, 153),
	BLACK = new Color(51, 51, 0),
	LIGHTGREEN = new Color(102, 153, 0);

	/**
	 * These arrays are parallel: the colour at an index is named by the string at the same index.
	 */
	public static final Color[] carColors = {YELLOW, BROWN, DARKGREEN, TURQUOISE, DARKBLUE, LIGHTGREEN};
	public static final String[] carColorsNames = {"yellow", "brown", "dark green", "turquoise", "dark blue", "light green"};
	public static final Color[] TERRAIN = { GRAY, YELLOW, BROWN, DARKGREEN, GREEN, TURQUOISE, LIGHTBLUE, DARKBLUE, BLACK, LIGHTGREEN };

	public static final int NUM_ROWS = 62, NUM_COLS = 62, PREFERRED_GRID_SIZE_PIXELS = 15;
	/**
	 * The grid is indexed [x][y] and is static, so every Map instance and the getters share one
	 * grid.
	 */
	private static Color[][] terrainGrid;


	/**
	 * Constructor: constructs a terrain grid in which the columns correspond to 100m.
	 */

	public Map(ArrayList<Entity> entities) { 
		status = createStatusBar2("Begin...");
		terrainGrid = new Color[NUM_ROWS][NUM_COLS];
		for (int i=0; i < NUM_ROWS; i++){
			for(int j=0; j < NUM_COLS; j++) {
				terrainGrid[i][j] = GRAY;
			}
		}
		for(Entity e : entities){
			ArrayList<Direction> occupiedDirections = e.getDirections();
			// Keeps linked ends only; removing the free ends leaves the ends that have a
			// neighbour.
			occupiedDirections.removeAll(e.freeDirections());
			for(Direction d : occupiedDirections){
				char direction = d.getDirection();
				paintRoad(e.getMapPosition().getX(), e.getMapPosition().getY(), d.getDistance(), direction);
			}
			// Blocks are painted after roads, so they cover a road's first two cells, which lie
			// inside the 3 by 3 block.
			if(e.getClass().equals(Crossroad.class)){
				paintC(e.getMapPosition().getX(), e.getMapPosition().getY());
			}
			else if(e.getClass().equals(Crosswalk.class)){
				paintCW(e.getMapPosition().getX(), e.getMapPosition().getY());
			}
			else {
				paintPP(e.getMapPosition().getX(), e.getMapPosition().getY());
			}
		}

		// 62 cells at 15 pixels gives a preferred panel size of 930 by 930.
		int preferredWidth = NUM_COLS * PREFERRED_GRID_SIZE_PIXELS;
		int preferredHeight = NUM_ROWS * PREFERRED_GRID_SIZE_PIXELS;

		setPreferredSize(new Dimension(preferredWidth, preferredHeight));
	}

	/**
	 * Repeats the constructor's drawing for Run.entities without touching the status area. It only
	 * rewrites the grid, so the caller must repaint for changes to show.
	 */
	void renewMap(){
		for (int i=0; i < NUM_ROWS; i++){
			for(int j=0; j < NUM_COLS; j++) {
				terrainGrid[i][j] = GRAY;
			}
		}
		for(Entity e : Run.entities){
			if(e.getId().equals("pp1")) System.out.println();
			ArrayList<Direction> occupiedDirections = e.getDirections();
			occupiedDirections.removeAll(e.freeDirections());
			for(Direction d : occupiedDirections){
				char direction = d.getDirection();
				paintRoad(e.getMapPosition().getX(), e.getMapPosition().getY(), d.getDistance(), direction);
			}
			if(e.getClass().equals(Crossroad.class)){
				paintC(e.getMapPosition().getX(), e.getMapPosition().getY());
			}
			else if(e.getClass().equals(Crosswalk.class)){
				paintCW(e.getMapPosition().getX(), e.getMapPosition().getY());
			}
			else {
				paintPP(e.getMapPosition().getX(), e.getMapPosition().getY());
			}
		}
		
	}

	private JTextField createStatusBar(String initMessage) {
		Font font1 = new Font("SansSerif", Font.BOLD, 15);
		JTextField statusBar = new JTextField(2);

		statusBar.setEditable(false);
		statusBar.setText(initMessage);
		statusBar.setFont(font1);
		statusBar.setHorizontalAlignment(SwingConstants.LEFT);

		statusBar.setMaximumSize(new Dimension(Integer.MAX_VALUE, statusBar.getPreferredSize().height));

		return statusBar;
	}

	private JTextArea createStatusBar2(String initMessage) {
		Font font1 = new Font("SansSerif", Font.BOLD, 15);
		JTextArea statusBar = new JTextArea(3,1);
		statusBar.setEditable(false);
		statusBar.setText(initMessage);
		statusBar.setFont(font1);

		// Pins the maximum height to the preferred three-row height so layouts do not stretch the
		// area vertically.
		statusBar.setMaximumSize(new Dimension(Integer.MAX_VALUE, statusBar.getPreferredSize().height));

		return statusBar;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.clearRect(0, 0, getWidth(), getHeight());

		// Cell size uses integer division, so at 930 pixels each cell is 15. Any leftover strip on
		// the right or bottom stays cleared.
		int rectWidth = getWidth() / NUM_ROWS;
		int rectHeight = getHeight() / NUM_COLS;
		for (int i=0; i < NUM_ROWS; i++) {
			for (int j=0; j < NUM_COLS; j++) {
				int x = i*rectWidth;
				int y = j*rectHeight;
				final Color terrainColor = terrainGrid[i][j];

				g.setColor(terrainColor);
				g.fillRect(x, y, rectWidth, rectHeight);
			}
		}
	}

	/**
	 * Writes the cell and its eight neighbours, so i and j must each lie from 1 to 60 or the array
	 * bounds are exceeded.
	 */
	public void paintC(int i, int j){		
		terrainGrid[i][j] = GREEN;
		terrainGrid[i-1][j] = GREEN;
		terrainGrid[i+1][j] = GREEN;
		terrainGrid[i-1][j-1] = GREEN;
		terrainGrid[i-1][j+1] = GREEN;
		terrainGrid[i+1][j+1] = GREEN;
		terrainGrid[i+1][j-1] = GREEN;
		terrainGrid[i][j+1] = GREEN;
		terrainGrid[i][j-1] = GREEN;	
	}

	public void paintCW(int i, int j){		
		terrainGrid[i][j] = LIGHTBLUE;
		terrainGrid[i-1][j] = LIGHTBLUE;
		terrainGrid[i+1][j] = LIGHTBLUE;
		terrainGrid[i-1][j-1] = LIGHTBLUE;
		terrainGrid[i-1][j+1] = LIGHTBLUE;
		terrainGrid[i+1][j+1] = LIGHTBLUE;
		terrainGrid[i+1][j-1] = LIGHTBLUE;
		terrainGrid[i][j+1] = LIGHTBLUE;
		terrainGrid[i][j-1] = LIGHTBLUE;	
	}

	public void paintPP(int i, int j){		
		terrainGrid[i][j] = WHITE;
		terrainGrid[i-1][j] = WHITE;
		terrainGrid[i+1][j] = WHITE;
		terrainGrid[i-1][j-1] = WHITE;
		terrainGrid[i-1][j+1] = WHITE;
		terrainGrid[i+1][j+1] = WHITE;
		terrainGrid[i+1][j-1] = WHITE;
		terrainGrid[i][j+1] = WHITE;
		terrainGrid[i][j-1] = WHITE;	
	}

	public void paintRoad(int i, int j, double length, char direction){
		// Draws one cell per full 100 distance units: a distance of 350 gives 3 cells, with k from
		// 0 to 2. Two parallel black lines run one cell either side of the centre. 'n' decreases
		// j, which is upward on screen, and 'e' increases i. Any other character, such as an
		// unrelabelled 'f' or 'b', draws nothing.
		length = Math.floor(length / 100);
		for(int k = 0; k < length; k++){
			switch(direction){
			case 'e':
				terrainGrid[i+k][j-1] = BLACK;
				terrainGrid[i+k][j+1] = BLACK;
				break;
			case 'n':
				terrainGrid[i-1][j-k] = BLACK;
				terrainGrid[i+1][j-k] = BLACK;			
				break;
			case 's':
				terrainGrid[i-1][j+k] = BLACK;
				terrainGrid[i+1][j+k] = BLACK;
				break;
			case 'w':
				terrainGrid[i-k][j+1] = BLACK;
				terrainGrid[i-k][j-1] = BLACK;
				break;
			}
		}
	}

	public static void reformatMap(ArrayList<Entity> entities){
		// Starting at 0 means only negative minima change the shift. Positions (-3, 2) and (4, -1)
		// give minX -3 and minY -1 and become (1, 4) and (8, 1). If all coordinates are
		// non-negative, everything moves by +1 on both axes.
		int minX = 0;
		int minY = 0;
		for(Entity e : entities){
			Position p = e.getMapPosition();
			if(p.getX() < minX) minX = p.getX();
			if(p.getY() < minY) minY = p.getY();
		}
		for(Entity e : entities){
			e.setMapPosition(e.getMapPosition().getX() - minX +1, e.getMapPosition().getY() - minY +1);
		}
	}

	@Override
	public void run() {

		// Create a new window (a JFrame) and specify what should happen when the user closes the window (JFrame.EXIT_ON_CLOSE).
		frame = new JFrame("Simulator");


		// Add the drawing panel (a JPanel) along with the status bar to the window (the JFrame).
		frame.getContentPane().add(this, BorderLayout.NORTH);
		frame.getContentPane().add(status, BorderLayout.SOUTH);

		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		// pack sizes the window from the panel's 930 by 930 preferred size plus the status area.
		frame.pack();

		frame.setVisible(true);
	}

	public static JFrame getFrame() {
		return frame;
	}

	public static Color[][] getTerrainGrid() {
		return terrainGrid;
	}

	public static JTextArea getStatus() {
		return status;
	}
	
}
