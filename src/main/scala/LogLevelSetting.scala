// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object LogLevelSetting {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // Uses set rather than append1, so this replaces any earlier logLevel value and limits log
      // output to warnings and errors.
      logLevel.set(InitializeInstance.pure(() => Level.Warn), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\project\\plugins.sbt", 1))
    }
  }
}
