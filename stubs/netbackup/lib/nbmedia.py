# Stand-in helper for the NetBackup media-manager commands (bpstulist, bpmedialist, vmoprcmd,
# vmglob, vmcheckxxx, vmquery, vmpool): loads the stand-in's media data (../media.json) and
# gives the small shared pieces (host matching, time formats, argument reading).
import json
import os
import socket
import sys
import time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def load():
    with open(os.path.join(ROOT, "media.json")) as f:
        return json.load(f)


def _local_names():
    names = {"localhost", "127.0.0.1"}
    try:
        names.add(socket.gethostname())
        names.add(socket.getfqdn())
    except OSError:
        pass
    return names


def same_host(a, b):
    """True when a and b name the same host; all names of this machine count as one."""
    if a is None or b is None:
        return False
    if a == b:
        return True
    local = _local_names()
    return a in local and b in local


def opt(args, name, default=None):
    """Value following option name in args, or default."""
    if name in args:
        i = args.index(name)
        if i + 1 < len(args):
            return args[i + 1]
    return default


def ctime(t):
    """'Tue Nov 09 12:13:20 2004' in local time, or '---' when unset."""
    return time.strftime("%a %b %d %H:%M:%S %Y", time.localtime(t)) if t else "---"


def short(t):
    """'11/09/2004 12:13 (1100002400)' as the media lists print times; unset gives '0 (0)'."""
    return "%s (%d)" % (time.strftime("%m/%d/%Y %H:%M", time.localtime(t)), t) if t else "0 (0)"


def fail(status, message):
    sys.stderr.write(message + "\n")
    sys.exit(status)
