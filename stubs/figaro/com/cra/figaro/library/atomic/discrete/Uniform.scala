// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call.
package com.cra.figaro.library.atomic.discrete

import com.cra.figaro.language.{Element, Select}

object Uniform {
  def apply[T](options: T*): Element[T] = Select(options.map(o => (1.0, o)): _*)
}
