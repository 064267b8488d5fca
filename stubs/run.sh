#!/usr/bin/env bash
# Starts the bot against the stand-in (stubs/standin/StandIn.java), after `mvn -B package`.
# The stand-in runs in the foreground: type "<from_id> <peer_id> <text>" and read the replies.
# The bot runs in target/run, a copy of bot/ with its URLs pointed at the stand-in; its output
# goes to target/run/bot.log. Ending the stand-in (Ctrl-C) ends the bot.
set -eu
cd "$(dirname "$0")/.."
port="${1:-8900}"
[ -f target/bot.jar ] || { echo "target/bot.jar is missing: run mvn -B package first" >&2; exit 1; }
[ -d target/run ] || cp -r bot target/run
sed -i -e "s|^api_url:.*|api_url: http://127.0.0.1:$port/method/|" \
	-e "s|^ping_url:.*|ping_url: http://127.0.0.1:$port/ping/|" \
	-e "s|^rates_url:.*|rates_url: http://127.0.0.1:$port/daily_json.js|" target/run/config.yml
# The bot starts once the stand-in listens, since LongPoll's first call must reach it.
(
	until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
	cd target/run
	exec java -Dfile.encoding=UTF-8 -jar ../bot.jar >bot.log 2>&1
) </dev/null &
bot=$!
trap 'kill $bot 2>/dev/null' EXIT
trap 'exit 130' INT TERM
java -Dfile.encoding=UTF-8 stubs/standin/StandIn.java "$port"
