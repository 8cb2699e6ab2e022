// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object VersionSetting {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // set overrides any earlier version value with the constant string 1.0, which sbt puts into
      // packaged artifact names.
      version.set(InitializeInstance.pure(() => "1.0"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 3))
    }
  }
}
