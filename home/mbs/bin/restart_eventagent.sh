#!/bin/sh
# Starts the backup event daemon (mbs.core.BackupGenerator) in the background, first stopping the
# one this script started before (mbs/logs/eventagent.pid). BackupGenMonitor runs it when the
# daemon falls silent; run it once by hand to start the daemon.
H=$(cd "$(dirname "$0")/../.." && pwd)
R=$(cd "$H/.." && pwd)
P="$H/mbs/logs/eventagent.pid"
[ -f "$P" ] && kill "$(cat "$P")" 2>/dev/null && sleep 2
nohup java -DRENVIZO_HOME="$H" -cp "$H/lib/*:$R/target/renvizo.jar:$R/target/classes:$R/target/lib/*" \
  com.zalneren.mbs.core.BackupGenerator >>"$H/mbs/logs/eventagent.out" 2>&1 &
echo $! >"$P"
