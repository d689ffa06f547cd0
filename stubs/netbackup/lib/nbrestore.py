# Stand-in helper for NetBackup's restores (bprestore, and the restore side of bperror and
# bpdbjobs): every restore bprestore runs is kept as a job in the stand-in's state directory
# ($NB_STANDIN_STATE, else ../state), with the error-log messages it left.
import json
import os
import time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def _state():
    d = os.environ.get("NB_STANDIN_STATE") or os.path.join(ROOT, "state")
    os.makedirs(d, exist_ok=True)
    return os.path.join(d, "restores.json")


def jobs():
    try:
        with open(_state()) as f:
            return json.load(f)
    except (OSError, ValueError):
        return []


def add(job):
    all_jobs = jobs() + [job]
    with open(_state(), "w") as f:
        json.dump(all_jobs, f, indent=1)


def messages(client=None, jobid=None, since=None, until=None):
    """(time, job, text) of the kept restore messages that pass the filters, oldest first."""
    out = []
    for j in jobs():
        if (client is None or j["client"] == client) and (jobid is None or j["id"] == jobid):
            out += [(t, j, who, text) for t, who, text in j["messages"]
                    if (since is None or t >= since) and (until is None or t <= until)]
    return sorted(out, key=lambda m: (m[0], m[1]["id"]))


def long_listing(msgs):
    """bperror -L blocks: date, server, client, job; then severity, type and process; then the text."""
    for t, job, who, text in msgs:
        print("%s V1 S:%s C:%s J:%d (U:0,0)" % (time.strftime("%m/%d/%Y %H:%M:%S", time.localtime(t)),
                                               job["server"], job["client"], job["id"]))
        print("  %s Retrieve(0x10) %s" % ("Error(0x10)" if "EXIT STATUS" in text and job["status"] else "Info(0x4)", who))
        print("  " + text)
        print("")


def images(client):
    """The client's backup images: id, time, media, kbytes and files."""
    import nbmedia
    return [i for i in nbmedia.load().get("images", []) if i["client"] == client]


def next_job_id():
    return max([200] + [j["id"] for j in jobs()]) + 1
