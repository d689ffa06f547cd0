# Stand-in for NetBackup's own databases on the master server: the one data file every command of
# the NetBackup stand-in (stubs/netbackup) reads. Plain data only; nblib.py derives from it what
# NetBackup computes (absolute times, images, the error log) and holds the shared helpers.
#
# Times are hours relative to N.ANCHOR, the start of the current UTC day: the catalog stays recent
# (bpimagelist -hoursago 96 finds it) and backup ids stay the same all day.
# The file list of each image lives where NetBackup keeps it: db/images/<client>/<files file>, one
# line per file (fields 9.. name, then mode owner group bytes atime mtime ctime). The NetBackup
# version the output imitates is in the file "version" (VERSION NetBackup 3.4 | 4.5 | 5.0).
import socket

MASTER = socket.gethostname()          # the stand-in runs on the master (and only media) server

CLIENTS = {
    'clientA': {'hw': 'PC', 'os': 'Linux'},
    'clientB': {'hw': 'PC', 'os': 'Windows2000'},
}

# type = (name, number); schedule type = (NetBackup code, number); window = (opens at hour, hours).
POLICIES = [
    {'name': 'polA', 'type': ('Standard', 0), 'active': 'yes', 'priority': 0, 'stu': 'stu1',
     'pool': 'NetBackup', 'clients': ['clientA'], 'include': ['/etc', '/home'],
     'schedules': [
         {'name': 'full', 'type': ('FULL', 0), 'freq': 7, 'retention': 3, 'mpx': 1,
          'stu': 'stu1', 'pool': 'NetBackup', 'window': (18, 6)},
         {'name': 'incr', 'type': ('INCR', 1), 'freq': 1, 'retention': 1, 'mpx': 1,
          'stu': 'stu2', 'pool': 'NetBackup', 'window': (18, 6)}]},
    {'name': 'polB', 'type': ('MS-Windows-NT', 13), 'active': 'yes', 'priority': 5, 'stu': 'stu1',
     'pool': 'NetBackup', 'clients': ['clientB'], 'include': ['ALL_LOCAL_DRIVES'],
     'schedules': [
         {'name': 'weekly', 'type': ('FULL', 0), 'freq': 7, 'retention': 4, 'mpx': 2,
          'stu': 'stu1', 'pool': 'NetBackup', 'window': (20, 8)},
         {'name': 'daily', 'type': ('INCR', 1), 'freq': 1, 'retention': 1, 'mpx': 2,
          'stu': 'stu1', 'pool': 'NetBackup', 'window': (20, 8)}]},
]

STUNITS = [
    {'label': 'stu1', 'type': ('Media Manager', 2), 'host': MASTER, 'drives': 2,
     'density': ('dlt', 11), 'robot': ('TLD', 8, 0), 'ondemand': 'no', 'frag': 1048576, 'mpx': 2},
    {'label': 'stu2', 'type': ('Disk', 0), 'host': MASTER, 'path': '/disk/stu2', 'jobs': 4,
     'ondemand': 'yes', 'frag': 2000, 'mpx': 1},
]
STU_GROUPS = {'allstu': ['stu1', 'stu2']}

POOLS = [('None', 0), ('NetBackup', 1), ('Scratch', 2), ('DataStore', 3)]
SCRATCH_POOLS = ['Scratch']

# robot = (type, number, robot number, slot); created/assigned/mounted = hours from the anchor.
MEDIA = [
    {'id': 'A00001', 'type': ('DLT cartridge tape', 11), 'pool': 'NetBackup',
     'robot': ('TLD - Tape Library DLT', 8, 0, 1), 'group': '000_00000_TLD',
     'created': -2160, 'assigned': -40, 'mounted': -29, 'mounts': 14, 'status': '0x0'},
    {'id': 'A00002', 'type': ('DLT cartridge tape', 11), 'pool': 'NetBackup',
     'robot': ('TLD - Tape Library DLT', 8, 0, 2), 'group': '000_00000_TLD',
     'created': -2160, 'assigned': -5, 'mounted': -5, 'mounts': 3, 'status': '0x0'},
    {'id': 'A00003', 'type': ('DLT cartridge tape', 11), 'pool': 'Scratch',
     'robot': ('TLD - Tape Library DLT', 8, 0, 3), 'group': '000_00000_TLD',
     'created': -2160, 'assigned': None, 'mounted': None, 'mounts': 0, 'status': '0x0'},
]

# level, period, days (None: kept for ever)
RETENTION = [(0, '1 week', 7), (1, '2 weeks', 14), (2, '3 weeks', 21), (3, '1 month', 31),
             (4, '2 months', 62), (5, '3 months', 93), (6, '6 months', 182), (7, '9 months', 279),
             (8, '1 year', 365), (9, 'infinity', None)]

STATUS_TEXT = {0: 'the requested operation was successfully completed',
               1: 'the requested operation was partially successful',
               58: "can't connect to client"}

# Finished backup jobs (one try each). start = hours from the anchor, elapsed = seconds. A job
# with status 0 or 1 wrote an image to its storage unit (on 'media' for a tape unit). 'problems'
# are the warnings/errors it logged.
JOBS = [
    {'id': 101, 'client': 'clientA', 'policy': 'polA', 'sched': 'full', 'start': -30,
     'elapsed': 420, 'status': 0, 'stu': 'stu1', 'media': 'A00001', 'stream': 1},
    {'id': 102, 'client': 'clientB', 'policy': 'polB', 'sched': 'weekly', 'start': -28,
     'elapsed': 600, 'status': 0, 'stu': 'stu1', 'media': 'A00001', 'stream': 1},
    {'id': 103, 'client': 'clientA', 'policy': 'polA', 'sched': 'incr', 'start': -6,
     'elapsed': 95, 'status': 0, 'stu': 'stu2', 'media': None, 'stream': 1},
    {'id': 104, 'client': 'clientB', 'policy': 'polB', 'sched': 'daily', 'start': -4,
     'elapsed': 200, 'status': 1, 'stu': 'stu1', 'media': 'A00002', 'stream': 1,
     'problems': ["from client clientB: WRN - can't open file: /C/pagefile.sys (WIN32 32: the "
                  "file is in use by another process)"]},
    {'id': 105, 'client': 'clientB', 'policy': 'polB', 'sched': 'daily', 'start': -1,
     'elapsed': 65, 'status': 58, 'stu': 'stu1', 'media': None, 'stream': 1,
     'problems': ['cannot connect to clientB (timed out)']},
]
