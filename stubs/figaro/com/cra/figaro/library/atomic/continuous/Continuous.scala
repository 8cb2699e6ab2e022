// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call. commons-math3
// draws the values and gives the densities.
package com.cra.figaro.library.atomic.continuous

import com.cra.figaro.language.{Atomic, Context, Dist, Element}
import org.apache.commons.math3.distribution.{BetaDistribution, ExponentialDistribution, RealDistribution, UniformRealDistribution}

object Uniform {
  def apply(lower: Double, upper: Double): Element[Double] = Continuous(new UniformRealDistribution(lower, upper))
}

object Beta {
  def apply(a: Double, b: Double): Element[Double] = Continuous(new BetaDistribution(a, b))
}

object Exponential {
  def apply(rate: Double): Element[Double] = Continuous(new ExponentialDistribution(1 / rate))
}

private object Continuous {
  def apply(d: RealDistribution): Element[Double] = new Atomic[Double] {
    private val dist = new Dist[Double] {
      def draw(): Double = d.sample()
      def density(v: Double): Double = d.density(v)
      def support = throw new UnsupportedOperationException("a continuous element has no finite support")
    }

    def distribution(ctx: Context): Dist[Double] = dist
  }
}
