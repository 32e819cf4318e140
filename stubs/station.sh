#!/usr/bin/env bash
# Stand-in for the stations' host, for runs (not part of the app): Debian's icecast2 on
# 127.0.0.1:8000 with an ezstream source of a small generated MP3 (no tags) for each mount in the
# app's station list (res/values/strings.xml).
#   stubs/station.sh start | title MOUNT TEXT | stop
set -euo pipefail
dir=/tmp/radio-station
password=hackme
case "${1:-}" in
start)
    mkdir -p $dir/log && chown nobody:nogroup $dir/log
    [ -f $dir/tone.mp3 ] || { sox -n -r 44100 -c 2 $dir/tone.wav synth 30 sine 440; lame --quiet -b 128 $dir/tone.wav $dir/tone.mp3; }
    cat > $dir/icecast.xml <<XML
<icecast>
  <hostname>localhost</hostname>
  <authentication><source-password>$password</source-password><admin-user>admin</admin-user><admin-password>$password</admin-password></authentication>
  <listen-socket><port>8000</port><bind-address>127.0.0.1</bind-address></listen-socket>
  <paths><basedir>/usr/share/icecast2</basedir><logdir>$dir/log</logdir><webroot>/usr/share/icecast2/web</webroot><adminroot>/usr/share/icecast2/admin</adminroot></paths>
  <logging><errorlog>error.log</errorlog><loglevel>2</loglevel></logging>
  <security><chroot>0</chroot><changeowner><user>nobody</user><group>nogroup</group></changeowner></security>
</icecast>
XML
    icecast2 -b -c $dir/icecast.xml > /dev/null
    sleep 1
    for mount in $(grep -o 'localhost:8000/[a-z0-9]*' "$(dirname "$0")/../src/main/res/values/strings.xml" | cut -d/ -f2); do
        cat > $dir/$mount.xml <<XML
<ezstream>
  <servers><server><hostname>127.0.0.1</hostname><port>8000</port><password>$password</password></server></servers>
  <streams><stream><mountpoint>/$mount</mountpoint><format>MP3</format></stream></streams>
  <intakes><intake><type>file</type><filename>$dir/tone.mp3</filename><stream_once>No</stream_once></intake></intakes>
  <metadata><no_updates>Yes</no_updates></metadata>
</ezstream>
XML
        chmod 600 $dir/$mount.xml
        nohup ezstream -c $dir/$mount.xml > $dir/log/$mount.log 2>&1 &
    done
    sleep 2
    ;;
title)
    curl -sf -G -u admin:$password --data-urlencode "song=$3" "http://localhost:8000/admin/metadata?mount=/$2&mode=updinfo" > /dev/null
    ;;
stop)
    pkill ezstream || true
    pkill icecast2 || true
    ;;
*)
    echo "usage: $0 start | title MOUNT TEXT | stop" >&2
    exit 2
    ;;
esac
