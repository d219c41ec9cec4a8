// Local backend for DSLR Blur: the real parse-server (npm) on PostgreSQL, for tests and CI.
// Mounts Parse at /parse and serves the sample images at /content on 127.0.0.1:1337.
// Started in the background by ./start, which passes DATABASE_URI.
const path = require('path');
const fs = require('fs');

const HOST = '127.0.0.1'; // the sample JSON files name this address in their image URLs
const PORT = 1337;
const DATA_DIR = path.join(__dirname, '.data');
const CONTENT_DIR = path.join(__dirname, 'content');

// The files adapter and parse-server's own logs (from its first require on) write below the
// working directory.
fs.mkdirSync(DATA_DIR, { recursive: true });
process.chdir(DATA_DIR);
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

async function main() {
  const parseServer = new ParseServer({
    appId: 'dslrblur',
    clientKey: 'dslrblurclient',
    masterKey: 'dslrblurmaster',
    databaseURI: process.env.DATABASE_URI
      || 'postgres://dslrblur:dslrblur@127.0.0.1:5432/dslrblur',
    serverURL: `http://${HOST}:${PORT}/parse`,
    publicServerURL: `http://${HOST}:${PORT}/parse`,
    filesAdapter: new FSFilesAdapter(), // stores under DATA_DIR/files
    logsFolder: path.join(DATA_DIR, 'logs'),
  });
  await parseServer.start();

  const app = express();
  app.use('/content', express.static(CONTENT_DIR));
  app.use('/parse', parseServer.app);
  const server = app.listen(PORT, HOST, () => {
    console.log(`parse-server listening on http://${HOST}:${PORT}/parse`);
  });
  const stop = () => server.close(() => process.exit(0));
  process.on('SIGTERM', stop);
  process.on('SIGINT', stop);
}

main().catch((err) => {
  console.error('parse-server failed to start:', err);
  process.exit(1);
});
