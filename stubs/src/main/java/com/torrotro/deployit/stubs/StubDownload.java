/*
 * Stand-in for the deployment server's download service: a key names a file in the data folder's
 * downloads/ folder.
 */
package com.torrotro.deployit.stubs;

import com.torrotro.deployit.core.api.DownloadService;

import java.io.File;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

public class StubDownload implements DownloadService {

    private final File dataDir;

    public StubDownload(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public Response download(String downloadkey) {
        File file = new File(new File(dataDir, "downloads"), downloadkey);
        if (!file.isFile()) {
            throw new NotFoundException("No download " + downloadkey);
        }
        return Response.ok(file).build();
    }
}
