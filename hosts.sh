#!/usr/bin/env bash
# Installs (when absent) and starts on this machine what the program and its tests need:
# MariaDB with the databases meta, term, gamb and vani and their schemas, Redis, and the FS stand-in
# of stubs/ (the FS servers command other machines and are not rebuilt), and nginx in front of Jetty.
# Safe to run twice: what runs is left running; a database is loaded anew only when its schema file changed.
set -e
cd "$(dirname "$0")"
export PATH="$PATH:/usr/sbin:/sbin"
setting() { grep "^$1=" 002_service/src/main/resources/dravafen.properties | cut -d= -f2-; }
ROOT=$(setting file.root)
mkdir -p "$ROOT"

for cmd in mariadbd redis-server zip nginx; do
	if ! command -v $cmd >/dev/null; then
		apt-get update -qq
		DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server zip nginx >/dev/null
		break
	fi
done

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	service mariadb start >/dev/null
fi
mariadb -e "CREATE USER IF NOT EXISTS '$(setting jdbc.username)'@'%' IDENTIFIED BY '$(setting jdbc.password)';
	GRANT ALL ON *.* TO '$(setting jdbc.username)'@'%'; FLUSH PRIVILEGES;"
for db in meta term gamb vani; do
	schema=002_service/src/main/resources/db/$db.sql
	sum=$(md5sum "$schema" | cut -d' ' -f1)
	if [ "$(cat "$ROOT/.$db.md5" 2>/dev/null)" != "$sum" ]; then
		mariadb -e "DROP DATABASE IF EXISTS $db; CREATE DATABASE $db DEFAULT CHARACTER SET utf8mb4;"
		mariadb "$db" < "$schema"
		echo "$sum" > "$ROOT/.$db.md5"
		# gamb's view of meta's games takes meta's columns anew
		if [ $db = meta ]; then rm -f "$ROOT/.gamb.md5"; fi
	fi
done

if ! redis-cli -p "$(setting redis.port)" ping >/dev/null 2>&1; then
	redis-server --port "$(setting redis.port)" --dir "$ROOT" --daemonize yes >/dev/null
fi

# the FS stand-in: it uses the project's own FS codec classes
if ! (exec 3<>/dev/tcp/127.0.0.1/"$(setting fs.manager.port)") 2>/dev/null; then
	mkdir -p target "$ROOT/$(dirname "$(setting fs.standin.data)")"
	javac -nowarn -d target/fs-standin -sourcepath 002_service/src/main/java stubs/FsStandIn.java
	nohup java -cp target/fs-standin:002_service/src/main/resources FsStandIn > target/fs-standin.log 2>&1 &
	for port in $(grep -E '^fs\.[a-z0-9]+\.port=' 002_service/src/main/resources/dravafen.properties | cut -d= -f2); do
		until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
	done
fi

# nginx in front of Jetty: /app goes to Jetty's port (the pom's jetty.port); the files that a download
# (238) names in its X-Accel-Redirect header are served from the gambler folders of FilePath
mkdir -p "$ROOT/nginx"
cat > "$ROOT/nginx/nginx.conf" <<CONF
pid $ROOT/nginx/nginx.pid;
error_log $ROOT/nginx/error.log;
events {}
http {
	access_log off;
	server {
		listen $(setting nginx.port);
		location /app { proxy_pass http://127.0.0.1:$(sed -n 's:.*<jetty.port>\(.*\)</jetty.port>.*:\1:p' 001_dravafen/pom.xml); }
		location /files/gambler/ { internal; alias $ROOT/gambler/; }
	}
}
CONF
nginx -c "$ROOT/nginx/nginx.conf" -s reload 2>/dev/null || nginx -c "$ROOT/nginx/nginx.conf"
