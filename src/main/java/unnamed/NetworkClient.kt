package unnamed

import app.checktv.tv.data.Account
import java.io.IOException
import java.io.InterruptedIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The app's HTTP access over OkHttp: GET requests on the IO dispatcher with the account's
 * User-Agent and Referer; a failed request becomes an [XtreamException] with a message for the
 * user (no connection, timeout, HTTP status).
 */
class NetworkClient(val client: OkHttpClient) {

    /** Runs [handler] on the body of a successful answer; reading errors count as failures too. */
    suspend fun <T> request(url: String, account: Account, handler: (ResponseBody) -> T): T =
        download(url, account) { response ->
            try {
                handler(response.body)
            } catch (e: IOException) {
                // A read error in the middle of the body gets the same user message as a failed
                // connection.
                throw failure(e)
            }
        }

    /** Runs [handler] on a successful answer and closes it afterwards. */
    suspend fun <T> download(url: String, account: Account, handler: (Response) -> T): T = withContext(Dispatchers.IO) {
        val builder = try {
            Request.Builder().url(url)
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws on an address that is not a valid http or https URL.
            throw XtreamException("Ungültige Server-Adresse: $url", ErrorType.NETWORK)
        }
        // Blank values are left out, so OkHttp's own User-Agent is sent instead.
        account.userAgent?.takeIf { it.isNotBlank() }?.let { builder.header("User-Agent", it) }
        account.referer?.takeIf { it.isNotBlank() }?.let { builder.header("Referer", it) }
        val response = try {
            client.newCall(builder.build()).execute()
        } catch (e: IOException) {
            throw failure(e)
        }
        // use closes the response even when the handler throws.
        response.use {
            if (!it.isSuccessful) {
                // 401 and 403 count as login problems; every other failing status counts as HTTP.
                val type = if (it.code == 401 || it.code == 403) ErrorType.AUTH else ErrorType.HTTP
                throw XtreamException("Server antwortet mit HTTP ${it.code}.", type)
            }
            handler(it)
        }
    }

    private fun failure(e: IOException): XtreamException = when (e) {
        is XtreamException -> e
        is InterruptedIOException ->
            XtreamException("Zeitüberschreitung – der Server antwortet nicht.", ErrorType.TIMEOUT)
        else -> XtreamException("Keine Verbindung zum Server – Adresse und Internet prüfen.", ErrorType.NETWORK)
    }
}
