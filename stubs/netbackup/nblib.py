# NetBackup stand-in: helpers shared by its commands (argument parsing, NetBackup's date forms) and
# the records NetBackup derives from its databases (jobs with their images, the error log). The
# data itself is in catalog.py; see its top comment for how a command uses both.
import os
import sys
import time

import catalog as C

HOME = os.path.dirname(os.path.abspath(__file__))
NOW = int(time.time())
ANCHOR = NOW // 86400 * 86400


def version():
    """The NetBackup version imitated, from the "version" file (VERSION NetBackup 5.0)."""
    try:
        for line in open(os.path.join(HOME, 'version')):
            if line.startswith('VERSION'):
                return float(line.split()[-1])
    except (OSError, ValueError):
        pass
    return 5.0


VERSION = version()


def at(hours):
    return ANCHOR + int(hours * 3600)


def ctime(t):
    return time.strftime('%a %b %d %H:%M:%S %Y', time.localtime(t))


def mdy(t):
    return time.strftime('%m/%d/%Y %H:%M:%S', time.localtime(t))


def parse_mdy(s):
    return int(time.mktime(time.strptime(s, '%m/%d/%Y %H:%M:%S' if ' ' in s else '%m/%d/%Y')))


def options(argv):
    """Returns ({'-opt': value or None}, [positional words]). A date option (-d, -e) also takes a
    following HH:MM:SS word, as the collector passes dates unquoted."""
    opts, pos, i = {}, [], 0
    while i < len(argv):
        a = argv[i]
        if a.startswith('-') and len(a) > 1:
            v = None
            if i + 1 < len(argv) and not argv[i + 1].startswith('-'):
                i += 1
                v = argv[i]
                if a in ('-d', '-e') and i + 1 < len(argv) and ':' in argv[i + 1]:
                    i += 1
                    v += ' ' + argv[i]
            opts[a] = v
        else:
            pos.append(a)
        i += 1
    return opts, pos


def window(opts, hours=24):
    """The time range of -d/-e/-hoursago (default: the last 24 hours)."""
    end = parse_mdy(opts['-e']) if opts.get('-e') else NOW
    if opts.get('-d'):
        return parse_mdy(opts['-d']), end
    return NOW - int(opts.get('-hoursago') or hours) * 3600, end


def fail(msg, code):
    sys.stderr.write(msg + '\n')
    sys.exit(code)


def policy(name):
    for p in C.POLICIES:
        if p['name'] == name:
            return p
    return None


def schedule(pol, name):
    for s in policy(pol)['schedules']:
        if s['name'] == name:
            return s
    return None


def stunit(label):
    for s in C.STUNITS:
        if s['label'] == label:
            return s
    return None


def retention_days(level):
    return [r[2] for r in C.RETENTION if r[0] == level][0]


def file_lines(client, files_file):
    try:
        return [l.rstrip('\n') for l in open(os.path.join(HOME, 'db', 'images', client, files_file))]
    except OSError:
        return []


def jobs():
    """The catalog's jobs, oldest first, with what NetBackup derives: start/end epochs, policy and
    schedule types, and for a job that wrote an image its backup id, files file, file lines,
    kilobytes and expiration."""
    out = []
    for j in C.JOBS:
        j = dict(j)
        s = schedule(j['policy'], j['sched'])
        j.update(start=at(j['start']), policy_type=policy(j['policy'])['type'], sched_type=s['type'],
                 retention=s['retention'], problems=j.get('problems', []), image=j['status'] in (0, 1))
        j['end'] = j['start'] + j['elapsed']
        j['lines'], j['kb'] = [], 0
        if j['image']:
            j['backupid'] = '%s_%d' % (j['client'], j['start'])
            j['files_file'] = '%s_%d_%s.f' % (j['policy'], j['id'], s['type'][0])
            j['lines'] = file_lines(j['client'], j['files_file'])
            j['kb'] = (sum(int(l.split()[-4]) for l in j['lines']) + 1023) // 1024
            days = retention_days(j['retention'])
            j['expires'] = j['start'] + days * 86400 if days else 2147483647
        out.append(j)
    return out


def errlog():
    """NetBackup's error log of the catalog's jobs, oldest first: tuples (time, type, severity,
    job id, client, process, text). Severity 4 info, 8 warning, 16 error."""
    out = []
    word = 'CLASS' if VERSION < 4.5 else 'POLICY'
    for j in jobs():
        c, p, s, jid = j['client'], j['policy'], j['sched'], j['id']
        out.append((j['start'], 2, 4, jid, c, 'bpsched', 'started backup job for client %s, %s %s, '
                    'schedule %s on storage unit %s' % (c, word.lower(), p, s, j['stu'])))
        if j['image']:
            out.append((j['start'] + 2, 2, 4, jid, c, 'bptm', 'begin writing backup id %s, copy 1, '
                        'fragment 1' % j['backupid']))
        for k, text in enumerate(j['problems']):
            out.append((j['start'] + 3 + k, 2, 8 if j['status'] == 1 else 16, jid, c, 'bpbrm', text))
        if j['image']:
            out.append((j['end'] - 1, 2, 4, jid, c, 'bptm', 'successfully wrote backup id %s, copy 1, '
                        'fragment 1, %d Kbytes' % (j['backupid'], j['kb'])))
        sev = 4 if j['status'] == 0 else 8 if j['status'] == 1 else 16
        out.append((j['end'], 4, sev, jid, c, 'bpsched', 'CLIENT %s  %s %s  SCHED %s  EXIT STATUS %d '
                    '(%s)' % (c, word, p, s, j['status'], C.STATUS_TEXT[j['status']])))
    return sorted(out)


DAYS = ['Sunday', 'Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday']


def policy_lines(p, v34=False):
    """The "Label: value" lines of a policy (class for v34) as bppllist -L / bpclinfo -L print them."""
    word = 'Class' if v34 else 'Policy'
    out = ['%-19s%s' % (word + ' Name:', p['name']), '%-19s%s (%d)' % ((word + ' Type:',) + p['type']),
           'Active:            %s' % p['active'], 'Follow NFS Mounts: no', 'Cross Mount Points: no',
           'Client Compress:   no', 'Collect TIR Info:  no', '%-19s%d' % (word + ' Priority:', p['priority']),
           'Ext Security Info: no', 'File Restore Raw:  no', 'Client Encrypt:    no',
           'Max Jobs/Class:    Unlimited', 'Multiple Streams:  no' if v34 else 'Mult. Data Stream: no',
           'Disaster Recovery: 0', 'Max Frag Size:     0 MB (1048576 MB)', 'Residence:         %s' % p['stu'],
           'Volume Pool:       %s' % p['pool'], 'Keyword:           (none specified)']
    return out


def info_lines(p):
    """The raw form of a policy (bpplinfo/bpclinfo -l)."""
    return ['INFO %d 0 0 %d *NULL* 0 0 0 0 0 %d 0 0 0 0 0 0 0 0 %d' % (p['type'][1], p['priority'],
                                                                   p['active'] != 'yes', ANCHOR - 86400 * 90),
            'KEY *NULL*', 'BCMD *NULL*', 'RCMD *NULL*', 'RES %s' % p['stu'], 'POOL %s' % p['pool'], 'FOE 0']


def schedule_lines(s, layout):
    """A schedule block in the positional layout of bpclsched -L (3.4) or bppllist -L (4.5, 5.0)."""
    ret = [r for r in C.RETENTION if r[0] == s['retention']][0]
    days = s['freq']
    line = {'sched': 'Schedule:              %s' % s['name'],
            'type': '  Type:                %s (%d)' % s['type'],
            'freq': '  Frequency:           %d day(s) (%d seconds)' % (days, days * 86400),
            'mpx': '  Maximum MPX:         %d' % s['mpx'], 'synth': '  Synthetic:           0',
            'pfi': '  PFI Recovery:        0', 'ret': '  Retention Level:     %d (%s)' % ret[:2],
            'uwind': '  u-wind/o/d:          0 0', 'incr': '  Incr Type:           DELTA (0)',
            'alt': '  Alt Read Host:       (none defined)', 'frag': '  Max Frag Size:       0 MB (1048576 MB)',
            'copies': '  Number Copies:       1', 'foe': '  Fail on Error:       0',
            'res': '  Residence:           %s' % s['stu'], 'pool': '  Volume Pool:         %s' % s['pool']}
    order = {3.4: 'sched type freq ret uwind incr alt frag mpx res pool',
             4.5: 'sched type freq mpx ret uwind incr alt frag copies foe res pool',
             5.0: 'sched type freq mpx synth pfi ret uwind incr alt frag copies foe res pool'}[layout]
    out = [line[k] for k in order.split()]
    out += ['  Daily Windows:', '   Day         Open       Close       W-Open     W-Close']
    opens, hours = s['window']
    for d, name in enumerate(DAYS):
        out.append('   %-11s %03d:00:00  %03d:00:00   %03d:00:00  %03d:00:00'
                   % (name, opens, opens + hours, d * 24 + opens, d * 24 + opens + hours))
    return out
