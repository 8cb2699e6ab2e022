// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object JeromqDependency {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // InitializeInstance.pure wraps a constant thunk, so this setting depends on no other keys
      // and append1 adds exactly one module.
      libraryDependencies.append1(InitializeInstance.pure(() => (toGroupID("org.zeromq") % "jeromq") % "0.3.5"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 24))
    }
  }
}
