/*
 * Drives UploadProxy and DownloadProxy against a BackendServer started before each test on a fresh
 * temporary seed directory. The server is reached through the xh.server.base property, which
 * tearDown clears after stopping it. Each callback completes a CompletableFuture with an ok: or
 * failed: string, so a test blocks on await until the proxy reports. The tests then read the
 * server's recorded requests to check the header taken from param, the form field and the file
 * body, and that a missing local file sends nothing. Downloads are checked for the file and path
 * on success and for no leftover file on a 404.
 */
package com.xh.acldlib.http

import com.xh.acldlib.http.down.DownloadProxy
import com.xh.acldlib.http.upload.UploadProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Uploading and downloading files on the file server, here the backend stand-in: the app's
 * file-server parameter is {"headList": "<headers as a JSON string>", "timeout": s}, so its
 * headers only reach the server when headList is parsed a second time.
 */
@RunWith(RobolectricTestRunner::class)
class FileServerProxyTest {

    private lateinit var seed: File
    private lateinit var server: BackendServer

    /** What CommonUtil.getFileServerParam hands the proxies. */
    private val param = """{"headList":"{\"XH-Application\":\"app-1500\"}","timeout":10}"""

    /**
     * Seed paths are relative to seed, with parent folders made as needed.
     */
    private fun write(path: String, body: String) {
        val file = File(seed, path)
        file.parentFile.mkdirs()
        file.writeText(body)
    }

    @Before
    fun setUp() {
        seed = Files.createTempDirectory("seed").toFile()
        server = BackendServer.start(0, seed.toPath())
        System.setProperty("xh.server.base", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("xh.server.base")
    }

    private open class Result {
        val done = CompletableFuture<String>()
        /**
         * Waits at most 20 seconds, so a callback that never comes fails the test with a timeout
         * instead of hanging it.
         */
        fun await(): String = done.get(20, TimeUnit.SECONDS)
    }

    private class Uploaded : Result(), UploadProxy.OnUploadCallback {
        /**
         * The ok: and failed: prefixes let one string say which callback ran and with what.
         */
        override fun success(reqId: Int, content: String) { done.complete("ok:$content") }
        override fun onProgress(reqId: Int, totalSize: Double, uploadedSize: Double, speed: String) {}
        override fun failed(reqId: Int, msg: String?) { done.complete("failed:$msg") }
    }

    private class Downloaded : Result(), DownloadProxy.OnDownloadCallback {
        override fun success(path: String) { done.complete("ok:$path") }
        override fun onProgress(code: Int, totalSize: Double, currentSize: Double, msg: String) {}
        /**
         * Only the code is kept, so the test can match failed:404.
         */
        override fun failed(code: Int, msg: String) { done.complete("failed:$code") }
    }

    @Test
    fun uploadSendsTheFileWithTheParameterHeadersAndGivesTheFileAddress() {
        write("api/POST/XHFileServer/file/upload/CA103001.json", """{"data":"http://files.example/f/a1.png"}""")
        val local = File.createTempFile("photo", ".png").apply { writeText("png-bytes") }

        val result = Uploaded()
        UploadProxy.upload(local.path, "teacher", "http://files.example/XHFileServer/file/upload/CA103001",
            param, listOf("SingleUpload"), result)

        assertEquals("ok:http://files.example/f/a1.png", result.await())
        // The URL names another host, but its path matches the seed file and the single request is
        // recorded here.
        val request = server.requests().single()
        // Header names are matched ignoring case, as HTTP treats them.
        assertEquals(listOf("app-1500"), request.headers.entries.first { it.key.equals("XH-Application", true) }.value)
        assertEquals("teacher", request.fields["domain"])
        // The recorded file holds the uploaded bytes, here the text written to local.
        assertEquals("png-bytes", File(request.files.single()).readText())
    }

    @Test
    fun batchUploadHandsTheServersListOnAsItIs() {
        val list = """[{"url":"http://files.example/f/1.png","md5":"a"},{"url":"http://files.example/f/2.png","md5":"b"}]"""
        write("api/POST/XHFileServer/file/zip/upload/CA103001.json", list)
        val paths = (1..2).map { i -> File.createTempFile("part$i", ".png").apply { writeText("p$i") }.path }

        val result = Uploaded()
        UploadProxy.uploadForBatch(paths, null, "http://fileserver.example/XHFileServer/file/zip/upload/CA103001",
            param, listOf("UploadMultiBatch"), result)

        // The server's JSON list comes back as the success content, character for character.
        assertEquals("ok:$list", result.await())
    }

    @Test
    fun uploadOfAMissingFileFailsWithoutARequest() {
        val result = Uploaded()
        UploadProxy.upload("/no/such/file.png", null, "http://files.example/XHFileServer/file/upload/CA103001",
            param, null, result)

        assertTrue(result.await().startsWith("failed:"))
        // No request is recorded, so the missing file is caught before anything is sent.
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun downloadWritesThePathOnlyWhenTheFileCameWhole() {
        write("files/res/sheet.txt", "sheet body")
        val dir = Files.createTempDirectory("down").toFile()
        // Its folder a does not exist yet, so the download has to create it.
        val target = File(dir, "a/sheet.txt")

        val ok = Downloaded()
        DownloadProxy.downloadForBox(target.path, "http://box.example/res/sheet.txt", param, true, ok)
        // Success hands back the absolute path of the target.
        assertEquals("ok:${target.absolutePath}", ok.await())
        assertEquals("sheet body", target.readText())
        assertEquals(listOf("app-1500"), server.requests().single().headers.entries
            .first { it.key.equals("XH-Application", true) }.value)

        val missing = File(dir, "b/none.txt")
        val failed = Downloaded()
        DownloadProxy.downloadForBox(missing.path, "http://box.example/res/none.txt", param, true, failed)
        assertEquals("failed:404", failed.await())
        assertFalse(missing.exists())
        // listFiles is null when folder b is missing and empty when nothing is left in it, so
        // either way no partial file remains.
        assertNull(missing.parentFile?.listFiles()?.firstOrNull())
    }
}
