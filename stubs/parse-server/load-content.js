// Loads the sample content into the local Parse server with the master key (run by ./start).
// Each json/<refCode>-<name>.json becomes one AppXML row: refCode (Number), jsonFile (File
// holding that JSON) and jsonChangeTag (a hash of the JSON). A row whose tag matches and whose
// file still answers is kept; otherwise the refCode's rows are replaced. Rows of refCodes with
// no JSON file are removed, and clients get read-only access to the class.
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const SERVER = 'http://127.0.0.1:1337/parse';
const CONTENT_URL = SERVER.replace(/\/parse$/, '/content/');
const HEADERS = { 'X-Parse-Application-Id': 'dslrblur', 'X-Parse-Master-Key': 'dslrblurmaster' };
const JSON_DIR = path.join(__dirname, 'json');
const CONTENT_DIR = path.join(__dirname, 'content');

async function call(method, url, body, contentType = 'application/json') {
  const res = await fetch(url, {
    method,
    headers: { ...HEADERS, 'Content-Type': contentType },
    body: body === undefined ? undefined : (typeof body === 'string' ? body : JSON.stringify(body)),
  });
  const text = await res.text();
  if (!res.ok) throw new Error(`${method} ${url}: ${res.status} ${text}`);
  return text ? JSON.parse(text) : {};
}

// Every image a JSON names (prefix + relative name) must exist under content/.
function checkImages(file, doc) {
  const prefix = doc.imageUrl || doc.iconUrl;
  if (!prefix.endsWith('/')) throw new Error(`${file}: image prefix must end with "/"`);
  const names = [doc.banner];
  for (const value of Object.values(doc)) {
    if (!Array.isArray(value)) continue;
    for (const item of value) names.push(item.image, item.thumbnail, item.foreground, item.icon);
  }
  for (const name of names.filter(Boolean)) {
    const url = prefix + name;
    if (!url.startsWith(CONTENT_URL)
        || !fs.existsSync(path.join(CONTENT_DIR, url.slice(CONTENT_URL.length)))) {
      throw new Error(`${file}: no content image for ${url}`);
    }
  }
}

async function fileAnswers(url) {
  try {
    return (await fetch(url)).ok;
  } catch (e) {
    return false;
  }
}

async function main() {
  const wanted = new Map();
  for (const file of fs.readdirSync(JSON_DIR).filter((f) => /^\d+-.+\.json$/.test(f))
    .sort((a, b) => parseInt(a, 10) - parseInt(b, 10))) {
    const text = fs.readFileSync(path.join(JSON_DIR, file), 'utf8');
    checkImages(file, JSON.parse(text));
    const tag = crypto.createHash('sha1').update(text).digest('hex').slice(0, 12);
    wanted.set(parseInt(file, 10), { file, text, tag });
  }

  const { results } = await call('GET', `${SERVER}/classes/AppXML?limit=1000`);
  const rows = new Map();
  for (const row of results) {
    if (!rows.has(row.refCode)) rows.set(row.refCode, []);
    rows.get(row.refCode).push(row);
  }

  let kept = 0;
  let loaded = 0;
  for (const [refCode, { file, text, tag }] of wanted) {
    const old = rows.get(refCode) || [];
    rows.delete(refCode);
    if (old.length === 1 && old[0].jsonChangeTag === tag && old[0].jsonFile
        && await fileAnswers(old[0].jsonFile.url)) {
      kept++;
      continue;
    }
    await removeRows(old);
    const saved = await call('POST', `${SERVER}/files/${file.replace(/^\d+-/, '')}`, text);
    await call('POST', `${SERVER}/classes/AppXML`, {
      refCode,
      jsonFile: { __type: 'File', name: saved.name },
      jsonChangeTag: tag,
    });
    console.log(`AppXML ${refCode} <- ${file} (${saved.url})`);
    loaded++;
  }
  for (const old of rows.values()) await removeRows(old);
  // Clients (the app) may only read AppXML; writing takes the master key.
  const open = { '*': true };
  await call('PUT', `${SERVER}/schemas/AppXML`, {
    classLevelPermissions: {
      find: open, get: open, count: open, create: {}, update: {}, delete: {}, addField: {},
    },
  });
  console.log(`content: ${loaded} loaded, ${kept} unchanged`);
}

async function removeRows(old) {
  for (const row of old) {
    if (row.jsonFile) {
      await call('DELETE', `${SERVER}/files/${encodeURIComponent(row.jsonFile.name)}`).catch(() => {});
    }
    await call('DELETE', `${SERVER}/classes/AppXML/${row.objectId}`);
  }
}

main().catch((err) => {
  console.error('loading content failed:', err.message);
  process.exit(1);
});
