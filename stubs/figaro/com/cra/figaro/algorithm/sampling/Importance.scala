// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call.
package com.cra.figaro.algorithm.sampling

import com.cra.figaro.language.{Element, Sample}

import scala.collection.mutable

/** Importance sampling of the target: a fixed number of samples, or with none given, anytime. */
class Importance private (samples: Int, target: Element[_]) {
  private val weights = mutable.HashMap[Any, Double]()
  private var total = 0.0
  @volatile private var running = false
  private var thread: Thread = _

  /** Draws the samples before it returns; the anytime version samples on a background thread
    * until stop() or kill().
    */
  def start(): Unit =
    if (samples > 0) (1 to samples).foreach(_ => sample())
    else {
      running = true
      thread = new Thread(new Runnable {
        def run(): Unit = while (running) sample()
      })
      thread.setDaemon(true)
      thread.start()
    }

  def stop(): Unit = if (thread != null) {
    running = false
    thread.join()
  }

  def kill(): Unit = stop()

  /** The weighted share of the samples in which the target had the value. */
  def probability[T](target: Element[T], value: T): Double = synchronized {
    weights.getOrElse(value, 0.0) / total
  }

  private def sample(): Unit = {
    val s = new Sample
    val v = s(target)
    synchronized {
      weights(v) = weights.getOrElse(v, 0.0) + s.weight
      total += s.weight
    }
  }
}

object Importance {
  def apply(samples: Int, target: Element[_]): Importance = new Importance(samples, target)

  def apply(target: Element[_]): Importance = new Importance(0, target)
}

/** One forward sample of the target. */
object Forward {
  def apply[T](target: Element[T]): T = (new Sample).apply(target)
}
