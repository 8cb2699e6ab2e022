/*
 * Unit tests that build a CarModel, set evidence by observing its elements, and check the
 * probabilities that its getters or VariableElimination return. Each test reuses one model, since
 * a later observe replaces the earlier observation on the same element. The traffic-light test
 * writes a JSON counts file in the working directory before it builds the model, and removes the
 * file afterwards.
 */
package models

import java.nio.file.{Files, Paths}

import com.cra.figaro.algorithm.factored.VariableElimination
import garvaRel.ColorEnum
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class CarModelTest {

  @Test
  def breakCarFollowsTheLightColour(): Unit = {
    val model = new CarModel()
    for ((colour, p) <- Seq(ColorEnum.green -> 0.1, ColorEnum.yellow -> 0.5, ColorEnum.red -> model.constOne)) {
      model.observeColor(colour)
      assertEquals(p, model.getProbBrake(), 1e-12)
    }
  }

  @Test
  def traficLightStopFollowsTheBetaOfItsCaseAsLoadedFromParametersTL(): Unit = {
    // Every green and yellow key gets count 1, so only the red counts set the asserted values.
    val counts = Seq("green", "yellow").flatMap(c => Seq(s"TL${c}CloseA", s"TL${c}CloseB", s"TL${c}FarA", s"TL${c}FarB"))
      .map(_ -> 1) ++ Seq("TLredCloseA" -> 90, "TLredCloseB" -> 10, "TLredFarA" -> 10, "TLredFarB" -> 90)
    val file = Paths.get("parametersTL.json")
    Files.write(file, counts.map { case (k, v) => "\"" + k + "\":" + v }.mkString("{", ",", "}").getBytes)
    // The finally block deletes the file even when an assertion fails, so no stale counts reach
    // later runs.
    try {
      val model = new CarModel()
      model.lightColor.observe(ColorEnum.red)
      model.carDistanceEntity.observe(100.0) // nearer than Run.entityCloseDistance: close
      // The expected value is 90/(90+10) = 0.9, from the red close counts; the far check below
      // expects 10/(10+90) = 0.1.
      assertEquals(0.9, model.getTraficLightStop, 0.06)
      model.carDistanceEntity.observe(4900.0) // far
      assertEquals(0.1, model.getTraficLightStop, 0.06)
    } finally Files.delete(file)
  }

  @Test
  def brakingMakesCarSlowing3NearlyCertain(): Unit = {
    val model = new CarModel()
    model.acceleration.observe("braking")
    assertTrue(model.getIsSlowing3 > 0.999)
    model.acceleration.observe("none")
    assertTrue(model.getIsSlowing3 < 0.9)
  }

  @Test
  def carSpeedPercentHasFourBands(): Unit = {
    val model = new CarModel()
    for ((speed, band) <- Seq(1.0 -> "none", 1.5 -> "low", 34.0 -> "medium", 67.0 -> "high")) {
      model.carSpeed.observe(speed)
      // A delta of 0.0 demands exactly 1.0, so each speed must land in its band with certainty:
      // 1.5 already gives "low", while 1.0 still gives "none".
      assertEquals(1.0, VariableElimination.probability(model.carSpeedPercent, band), 0.0, s"speed $speed")
    }
  }
}
