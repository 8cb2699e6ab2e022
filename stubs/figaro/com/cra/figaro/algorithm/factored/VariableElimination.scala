// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call.
package com.cra.figaro.algorithm.factored

import com.cra.figaro.language.{Dist, Element, Sample}

import scala.collection.mutable.ArrayBuffer

/** Exact inference over the finite supports of the discrete elements the target depends on. */
object VariableElimination {
  def probability[T](target: Element[T], value: T): Double = {
    var hit, total = 0.0
    var choices: Option[Seq[Int]] = Some(Nil)
    while (choices.isDefined) {
      val s = new Enumeration(choices.get)
      if (s(target) == value) hit += s.weight
      total += s.weight
      choices = s.next
    }
    hit / total
  }
}

/** A sample that takes the given indices for its first choices and the first value for the rest. */
private class Enumeration(given: Seq[Int]) extends Sample {
  private val taken = ArrayBuffer[(Int, Int)]()

  override def choose[U](d: Dist[U]): U = {
    val values = d.support
    val i = if (taken.size < given.size) given(taken.size) else 0
    taken += ((i, values.size))
    weight *= values(i)._2
    values(i)._1
  }

  /** The choices of the next sample in depth-first order, None after the last. */
  def next: Option[Seq[Int]] = {
    val last = taken.lastIndexWhere { case (i, n) => i + 1 < n }
    if (last < 0) None else Some(taken.take(last).map(_._1) :+ (taken(last)._1 + 1))
  }
}
