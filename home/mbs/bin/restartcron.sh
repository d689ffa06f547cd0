#!/bin/sh
# Run by SmartUpdater once it has downloaded lib/renvizo.jar.tmp: installs that jar, stops the agent
# that ran this script and starts the agent (Crontab) again on the install's cron file.
H=$(cd "$(dirname "$0")/../.." && pwd)
R=$(cd "$H/.." && pwd)
[ -s "$H/lib/renvizo.jar.tmp" ] || exit 1
mv "$H/lib/renvizo.jar.tmp" "$H/lib/renvizo.jar"
[ "$(ps -o comm= -p "$PPID")" = java ] && kill "$PPID" && sleep 2
nohup java -DRENVIZO_HOME="$H" -cp "$H/lib/*:$R/target/renvizo.jar:$R/target/classes:$R/target/lib/*" \
  com.zalneren.util.Crontab "$H/mbs/conf/bnrtrigger.cron" >>"$H/mbs/logs/crontab.out" 2>&1 &
