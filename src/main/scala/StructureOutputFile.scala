// DSL-entry for a single sbt setting.
import sbt._
import Keys._
import sbt.internals.DslEntry
import sbt.std.InitializeInstance

object StructureOutputFile {
  def sbtdef: DslEntry = {
    // Creates the key ad hoc by its string name and scopes it to Global, so every project reads
    // the same Option[File]; "<set>" marks a source position that has no build file.
    DslEntry.fromSettingsDef {
      (SettingKey[Option[File]]("sbt-structure-output-file") in Global).set(InitializeInstance.pure(() => Some.apply[java.io.File](file("C:/Users/user/AppData/Local/Temp/sbt-structure.xml"))), new LinePosition("<set>", 1))
    }
  }
}
