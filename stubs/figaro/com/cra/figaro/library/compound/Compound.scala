// This project's stand-in for Figaro (com.cra.figaro), which no package registry here serves.
// It holds only what models.CarModel, garvaRel.Car and garvaRel.FigaroTest call.
package com.cra.figaro.library.compound

import com.cra.figaro.language._

object If {
  def apply[T](test: Element[Boolean], thenClause: Element[T], elseClause: Element[T]): Element[T] =
    new Element[T] {
      def compute(ctx: Context): T = ctx(if (ctx(test)) thenClause else elseClause)
    }

  def apply[T](test: Element[Boolean], thenValue: T, elseValue: T): Element[T] =
    apply(test, Constant(thenValue), Constant(elseValue))
}

/** The element of the row whose key is the parents' value. */
object CPD {
  def apply[T1, U](p1: Element[T1], clauses: (T1, Element[U])*): Element[U] = new Element[U] {
    def compute(ctx: Context): U = {
      val key = ctx(p1)
      ctx(clauses.find(_._1 == key).get._2)
    }
  }

  def apply[T1, T2, U](p1: Element[T1], p2: Element[T2], clauses: ((T1, T2), Element[U])*): Element[U] =
    new Element[U] {
      def compute(ctx: Context): U = {
        val key = (ctx(p1), ctx(p2))
        ctx(clauses.find(_._1 == key).get._2)
      }
    }
}

/** A set of values in a row of a RichCPD. */
abstract class CPDCase[-T] {
  def contains(v: T): Boolean
}

case class OneOf[T](values: T*) extends CPDCase[T] {
  def contains(v: T): Boolean = values.contains(v)
}

/** Any value. */
object * extends CPDCase[Any] {
  def contains(v: Any): Boolean = true
}

/** The element of the first row whose cases hold the parents' values. */
object RichCPD {
  def apply[T1, T2, T3, U](p1: Element[T1], p2: Element[T2], p3: Element[T3],
                           clauses: ((CPDCase[T1], CPDCase[T2], CPDCase[T3]), Element[U])*): Element[U] =
    table(Seq(p1, p2, p3), clauses)

  def apply[T1, T2, T3, T4, U](p1: Element[T1], p2: Element[T2], p3: Element[T3], p4: Element[T4],
                               clauses: ((CPDCase[T1], CPDCase[T2], CPDCase[T3], CPDCase[T4]), Element[U])*)
  : Element[U] = table(Seq(p1, p2, p3, p4), clauses)

  def apply[T1, T2, T3, T4, T5, U](p1: Element[T1], p2: Element[T2], p3: Element[T3], p4: Element[T4],
                                   p5: Element[T5], clauses: ((CPDCase[T1], CPDCase[T2], CPDCase[T3],
    CPDCase[T4], CPDCase[T5]), Element[U])*): Element[U] = table(Seq(p1, p2, p3, p4, p5), clauses)

  private def table[U](parents: Seq[Element[_]], rows: Seq[(Product, Element[U])]): Element[U] = new Element[U] {
    def compute(ctx: Context): U = {
      val values = parents.map(ctx(_))
      ctx(rows.find(_._1.productIterator.zip(values.iterator).forall {
        case (c, v) => c.asInstanceOf[CPDCase[Any]].contains(v)
      }).get._2)
    }
  }
}

/** The tuple of the elements' values. */
object ^^ {
  def apply[T1, T2, T3, T4](e1: Element[T1], e2: Element[T2], e3: Element[T3], e4: Element[T4]) =
    new QuartetElement(e1, e2, e3, e4)

  def apply[T1, T2, T3, T4, T5](e1: Element[T1], e2: Element[T2], e3: Element[T3], e4: Element[T4],
                                e5: Element[T5]) = new QuintetElement(e1, e2, e3, e4, e5)
}
