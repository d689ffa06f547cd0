#!/bin/sh
# Run by the WatchDog (GenericProcess) for an active event collector, with its collector ID:
# starts the TSM event collector in the foreground (stdout goes to the WatchDog's log).
H=$(cd "$(dirname "$0")/../.." && pwd)
R=$(cd "$H/.." && pwd)
exec java -DRENVIZO_HOME="$H" -cp "$H/lib/*:$R/target/renvizo.jar:$R/target/classes:$R/target/lib/*" \
  com.zalneren.mbs.tsmcore.BackupGenerator "$1" 2>&1
