# Stand-in data for NetBackup's device database (the media manager's robots and drives), read by
# vmoprcmd, vmglob, vmcheckxxx and bpmedialist through nbmedia.py. Tapes, pools and storage units
# are in catalog.py. All devices are on the master (catalog.MASTER), the only media server.
# A device whose inquiry string is unknown has 'inquiry': None (vmglob then prints no inquiry line).

# number, type (name, code), name, serial, slots
ROBOTS = [
    {'number': 0, 'type': ('TLD', 8), 'name': 'TLD(0)', 'serial': 'RB1000', 'slots': 10,
     'inquiry': 'STK     L20             0310'},
]

# index, name, robot number and drive number in it, path, serial, state UP|DOWN, mounted media id
DRIVES = [
    {'index': 0, 'name': 'DRIVE0', 'robot': 0, 'robotdrive': 1, 'type': 'dlt', 'path': '/dev/nst0',
     'serial': 'DR1001', 'state': 'UP', 'mounted': 'A00002', 'inquiry': 'IBM     ULTRIUM-TD2     5AT0'},
    {'index': 1, 'name': 'DRIVE1', 'robot': 0, 'robotdrive': 2, 'type': 'dlt', 'path': '/dev/nst1',
     'serial': 'DR1002', 'state': 'DOWN', 'mounted': None, 'inquiry': 'IBM     ULTRIUM-TD2     5AT0'},
]
