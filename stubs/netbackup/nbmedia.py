# NetBackup stand-in: helpers of the media-manager commands (vmoprcmd, vmglob, vmcheckxxx,
# bpmedialist) and of the restores. Devices are in devices.py, tapes in catalog.py. Each restore
# that bprestore runs is kept as a job in the state directory ($NB_STANDIN_STATE, else ./state),
# with the error-log messages it left; bpdbjobs and bperror list them with the catalog's jobs.
import json
import os
import socket

import catalog as C
import nblib as N

SEVERITY = {4: 'Info', 8: 'Warning', 16: 'Error'}
LOGTYPE = {2: 'Backup', 4: 'Backstat', 16: 'Retrieve'}


def same_host(a, b):
    """True when a and b name the same host; all names of this machine count as one."""
    local = {'localhost', '127.0.0.1', socket.gethostname(), socket.getfqdn()}
    return a is not None and b is not None and (a == b or (a in local and b in local))


def _state():
    d = os.environ.get('NB_STANDIN_STATE') or os.path.join(N.HOME, 'state')
    os.makedirs(d, exist_ok=True)
    return os.path.join(d, 'restores.json')


def restores():
    try:
        with open(_state()) as f:
            return json.load(f)
    except (OSError, ValueError):
        return []


def add_restore(r):
    kept = restores() + [r]
    with open(_state(), 'w') as f:
        json.dump(kept, f, indent=1)


def next_job_id():
    return max([j['id'] for j in C.JOBS] + [r['id'] for r in restores()]) + 1


def errlog():
    """The catalog's error log with the kept restores' messages (type 16, Retrieve), oldest first."""
    out = N.errlog()
    for r in restores():
        out += [(t, 16, sev, r['id'], r['client'], who, text) for t, sev, who, text in r['messages']]
    return sorted(out)


def long_listing(entries):
    """bperror -L: a block per entry: time, server, client, job; severity, type, process; text."""
    for t, typ, sev, job, client, who, text in entries:
        print('%s V1 S:%s C:%s J:%d (U:0,0)' % (N.mdy(t), C.MASTER, client, job))
        print('  %s(0x%x) %s(0x%x) %s' % (SEVERITY[sev], sev, LOGTYPE[typ], typ, who))
        print('  %s' % text)
        print('')


def restore_row(r):
    """A kept restore as bpdbjobs -all_columns prints it (job type 2, one try)."""
    lines = ['%s - begin reading' % N.mdy(r['start'] + 1), '%s - end reading' % N.mdy(r['end'] - 1)]
    n, pid, elapsed = len(r['files']), 4000 + r['id'], r['end'] - r['start']
    tries = [pid, '', C.MASTER, r['start'], elapsed, r['end'], r['status'], r['text'], len(lines)] + lines + [r['kb'], n]
    f = [r['id'], 2, 3, r['status'], '', '', r['client'], C.MASTER, r['start'], elapsed, r['end'], '', 1, '',
         r['kb'], n, '', 100, pid, 'root', 0, 0, 0, 0, '', C.MASTER, 1, 0, 0, r['kb'], n, 1, r['path'], 1] \
        + tries + [0, r['kb'] // max(elapsed, 1), 1] + [''] * 9 + [1]
    return ','.join(str(x) for x in f)
