// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call.
package com.cra.figaro.language

import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.atomic.AtomicLong

/** A random variable. It holds a current value; its observation, condition and constraint are the
  * evidence by which the algorithms weigh their samples.
  */
abstract class Element[T] {
  private var current: T = _
  private var observed: Option[T] = None
  private var condition: T => Boolean = (_: T) => true
  private var constraint: T => Double = (_: T) => 1.0
  /** The sample that gave the current value: 0 while there is none, -1 after generate(). */
  private[figaro] var stamp = 0L

  def value: T = current
  def observation: Option[T] = observed
  def observe(v: T): Unit = observed = Some(v)
  def unobserve(): Unit = observed = None
  def setCondition(c: T => Boolean): Unit = condition = c
  def setConstraint(c: T => Double): Unit = constraint = c

  /** A fresh value from the parents' current values; a parent that has none is generated first. */
  def generate(): Unit = {
    current = compute(Generation)
    stamp = -1
  }

  /** This element's value, given its parents' values as ctx hands them out. */
  protected[figaro] def compute(ctx: Context): T

  /** The value in sample s. A value that is not the observed one weighs the sample zero. */
  protected[figaro] def evaluate(s: Sample): T = {
    val v = compute(s)
    if (observed.exists(_ != v)) s.weight = 0
    v
  }

  /** Evaluates this element once in sample s and weighs s by the evidence on it. */
  private[figaro] def sampled(s: Sample): T = {
    if (stamp != s.id) {
      current = evaluate(s)
      stamp = s.id
      if (!condition(current)) s.weight = 0
      s.weight *= constraint(current)
    }
    current
  }
}

object Element {
  def toQuartetElement[T1, T2, T3, T4](e: Element[(T1, T2, T3, T4)]): QuartetElement[T1, T2, T3, T4] =
    e.asInstanceOf[QuartetElement[T1, T2, T3, T4]]

  def toQuintetElement[T1, T2, T3, T4, T5](e: Element[(T1, T2, T3, T4, T5)]): QuintetElement[T1, T2, T3, T4, T5] =
    e.asInstanceOf[QuintetElement[T1, T2, T3, T4, T5]]
}

/** An element drawn from a distribution. Observed, it takes the observed value and weighs the
  * sample by the probability or density there.
  */
abstract class Atomic[T] extends Element[T] {
  protected[figaro] def distribution(ctx: Context): Dist[T]

  protected[figaro] def compute(ctx: Context): T = ctx.choose(distribution(ctx))

  override protected[figaro] def evaluate(s: Sample): T = observation match {
    case Some(v) =>
      s.weight *= distribution(s).density(v)
      v
    case None => compute(s)
  }
}

trait Dist[T] {
  def draw(): T
  def density(v: T): Double
  /** The values with their probabilities; only a discrete distribution has them. */
  def support: Seq[(T, Double)]
}

/** A distribution over the given values, the weights normalised. */
class Discrete[T](weighted: Seq[(T, Double)]) extends Dist[T] {
  private val total = weighted.map(_._2).sum
  val support: Seq[(T, Double)] = weighted.map { case (v, w) => (v, w / total) }

  def draw(): T = {
    var u = ThreadLocalRandom.current().nextDouble()
    support.find { case (_, p) => u -= p; u < 0 }.getOrElse(support.last)._1
  }

  def density(v: T): Double = support.collect { case (x, p) if x == v => p }.sum
}

/** Hands an element the values of its parents and the values of its random choices. */
trait Context {
  def apply[U](e: Element[U]): U
  def choose[U](d: Dist[U]): U
}

/** The context of generate(): the parents' current values, and fresh draws. */
object Generation extends Context {
  def apply[U](e: Element[U]): U = {
    if (e.stamp == 0) e.generate()
    e.value
  }

  def choose[U](d: Dist[U]): U = d.draw()
}

/** One sample of a query, with its weight: each element is evaluated at most once in it. */
class Sample extends Context {
  val id: Long = Sample.ids.incrementAndGet()
  var weight = 1.0

  def apply[U](e: Element[U]): U = e.sampled(this)

  def choose[U](d: Dist[U]): U = d.draw()
}

object Sample {
  private val ids = new AtomicLong
}

/** The element of a tuple of four elements, as ^^ makes it; _1 to _4 are the components. */
class QuartetElement[T1, T2, T3, T4](val _1: Element[T1], val _2: Element[T2], val _3: Element[T3],
                                     val _4: Element[T4]) extends Element[(T1, T2, T3, T4)] {
  protected[figaro] def compute(ctx: Context): (T1, T2, T3, T4) = (ctx(_1), ctx(_2), ctx(_3), ctx(_4))
}

/** The element of a tuple of five elements, as ^^ makes it; _1 to _5 are the components. */
class QuintetElement[T1, T2, T3, T4, T5](val _1: Element[T1], val _2: Element[T2], val _3: Element[T3],
                                         val _4: Element[T4], val _5: Element[T5])
  extends Element[(T1, T2, T3, T4, T5)] {
  protected[figaro] def compute(ctx: Context): (T1, T2, T3, T4, T5) =
    (ctx(_1), ctx(_2), ctx(_3), ctx(_4), ctx(_5))
}
