// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object FigaroDependency {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // Appends one module; %% adds the Scala binary-version suffix to the artifact name, so it
      // must match scalaVersion.
      libraryDependencies.append1(InitializeInstance.pure(() => (toGroupID("com.cra.figaro") %% "figaro") % "4.0.0.0"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 7))
    }
  }
}
