// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object GluegenDependency {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // Appends one module with plain %, so the artifact name is used exactly as given; the
      // LinePosition only tags the setting's reported source location.
      libraryDependencies.append1(InitializeInstance.pure(() => (toGroupID("org.jogamp.gluegen") % "gluegen-rt-main") % "2.3.2"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 21))
    }
  }
}
