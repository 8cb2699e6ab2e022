// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object ScalaVersionSetting {
  def sbtdef: DslEntry = {
    DslEntry.fromSettingsDef {
      // Fixes the Scala version; the %% dependency entry derives its artifact suffix from this,
      // 2.11 here.
      scalaVersion.set(InitializeInstance.pure(() => "2.11.8"), new LinePosition("C:\\Users\\user\\škola\\BP\\CD\\program\\build.sbt", 5))
    }
  }
}
