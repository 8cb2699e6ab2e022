// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call.
package com.cra.figaro.language

object Constant {
  def apply[T](c: T): Element[T] = new Element[T] {
    def compute(ctx: Context): T = c
  }
}

/** One of the values, by their weights. */
object Select {
  def apply[T](clauses: (Double, T)*): Element[T] = new Atomic[T] {
    private val dist = new Discrete(clauses.map(_.swap))

    def distribution(ctx: Context): Dist[T] = dist
  }
}

/** True with probability p. */
object Flip {
  def apply(p: Double): Element[Boolean] = new Atomic[Boolean] {
    private val dist = Flip.dist(p)

    def distribution(ctx: Context): Dist[Boolean] = dist
  }

  def apply(p: Element[Double]): Element[Boolean] = new Atomic[Boolean] {
    def distribution(ctx: Context): Dist[Boolean] = Flip.dist(ctx(p))
  }

  private def dist(p: Double) = new Discrete(Seq(true -> p, false -> (1 - p)))
}

/** The value of the element that fn makes of the parents' values. */
object Chain {
  def apply[T, U](parent: Element[T], fn: T => Element[U]): Element[U] = new Element[U] {
    def compute(ctx: Context): U = ctx(fn(ctx(parent)))
  }

  def apply[T1, T2, U](p1: Element[T1], p2: Element[T2], fn: (T1, T2) => Element[U]): Element[U] =
    new Element[U] {
      def compute(ctx: Context): U = ctx(fn(ctx(p1), ctx(p2)))
    }
}

object Apply {
  def apply[T, U](parent: Element[T], fn: T => U): Element[U] = new Element[U] {
    def compute(ctx: Context): U = fn(ctx(parent))
  }
}

class Universe

object Universe {
  val universe = new Universe
}
