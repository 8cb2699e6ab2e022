// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object NameSetting {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // set replaces any earlier name value; the constant thunk means evaluating this setting
      // needs no other keys.
      name.set(InitializeInstance.pure(() => "Simulator"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 1))
    }
  }
}
