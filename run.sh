#!/usr/bin/env bash
# Starts the stand-in servers of stubs/server on this machine, sends the app's fixed hosts to them
# (a hosts file and a trust store for the app's JVM, see app.jvm in pom.xml), then
#   bash run.sh test              builds and runs all tests
#   bash run.sh start [ACTIVITY]  starts the app in Robolectric and prints what its screen shows
#                                 (ACTIVITY: a class name, e.g. com.calrovia.MehindiVideos; default: the launcher)
# and stops the stand-ins at the end.
set -eu
cd "$(dirname "$0")"
stand_in=target/stand-in
mkdir -p $stand_in
echo "127.0.0.1 mehndi-server.example www.googleapis.com localhost" > $stand_in/hosts
if [ ! -f $stand_in/trust.p12 ]; then
    keytool -genkeypair -keyalg RSA -alias stand-in -dname CN=www.googleapis.com -ext SAN=dns:www.googleapis.com \
        -validity 3650 -storetype PKCS12 -keystore $stand_in/server.p12 -storepass stand-in
    keytool -exportcert -alias stand-in -keystore $stand_in/server.p12 -storepass stand-in -file $stand_in/server.cer
    keytool -importcert -noprompt -alias stand-in -file $stand_in/server.cer -storetype PKCS12 \
        -keystore $stand_in/trust.p12 -storepass stand-in
fi

java stubs/server/DesignServer.java stubs/designs 80 &
design=$!
java stubs/server/YouTubeSearch.java stubs/youtube/catalogue.tsv $stand_in/server.p12 stand-in 443 &
youtube=$!
trap 'kill $design $youtube 2>/dev/null' EXIT
up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
until up 80 && up 443; do
    kill -0 $design $youtube || exit 1
    sleep 0.2
done

case "${1:-}" in
    test) mvn -B test "${@:2}" ;;
    start) mvn -B -q test-compile exec:exec -Dstart.activity="${2:-}" ;;
    *) echo "usage: bash run.sh test | start [ACTIVITY]" >&2; exit 2 ;;
esac
