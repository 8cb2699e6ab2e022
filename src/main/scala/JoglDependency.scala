// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object JoglDependency {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // Appends one plain-% module at version 2.3.2, the same version as the gluegen entry, so the
      // two stay in step.
      libraryDependencies.append1(InitializeInstance.pure(() => (toGroupID("org.jogamp.jogl") % "jogl-all-main") % "2.3.2"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 18))
    }
  }
}
