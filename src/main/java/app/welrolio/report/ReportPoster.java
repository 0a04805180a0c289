package app.welrolio.report;

import app.network.NetworkManager;
import app.network.model.LibraryVersion;
import app.network.model.ProviderRecord;
import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import sdk.connect.core.lib.client.net.http.HttpClient;
import sdk.connect.core.lib.client.net.http.HttpResponse;

import android.content.Context;

import com.zaldalin.util.logging.AppLogger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;

/**
 * Background task that uploads stored report records and clears them once the server has confirmed
 * all of them.
 */
public class ReportPoster implements Runnable {

    private Context context;
    private int reportFormat;

    private AppLogger welrolioLogger;

    public ReportPoster(Context context, int reportFormat) {
        this.context = context;
        this.reportFormat = reportFormat;
        this.welrolioLogger = AppLogger.getInstance(context);
    }

    /**
     * Posts all welrolio Report records to server and removes them from from local
     * database
     * 
     * @param context
     * 
     * @return True if all records were received by the server.
     *         False if there are no records, or a problem occurred posting and
     *         records should be kept
     */
    private boolean postReports(Context context) throws Exception {
    	
    	boolean deleted = false;
    	
        ArrayList<ProviderRecord> reports = null;
        try {
			reports = NetworkManager.getInstance(context).getProviders();
		} catch (Exception e) {
			 throw new Exception("Failed to get report records from database " + e.toString());
		}
        
        // A null list from getProviders would throw here; an empty list just returns false.
        if (reports.size() > 0) {
            // Convert Report Collection to JSON
            JSONArray reportsArray = new JSONArray();
            for (ProviderRecord report : reports) {
                reportsArray.put(report.toJson(reportFormat));
            }

            LibraryVersion sdkVersion = null;
			try {
				sdkVersion = NetworkManager.getInstance(context).getSettings();
			} catch (Exception e) {
				throw new Exception("Failed to read library version");
			}

            String json = reportsArray.toString();
            String libVersion = sdkVersion.getVersion();

            Properties properties = new Properties();
            properties.setProperty("client", "Android");
            properties.setProperty("build", libVersion);
            properties.setProperty("reportData", json);

            HttpResponse response = null;

            // A post exception is logged and leaves response null, so the null check below returns
            // false.
            try {
            	 response = HttpClient.request(
                         "iPassConnect CSL", Endpoints.REPORTS, properties,
                         10000, true);
			} catch (Exception e) {
				welrolioLogger.error("Events have not been posted, keeping for next time");
			}

            // A null response indicates internal failure
            if (response == null) {
                welrolioLogger.error("Events have not been posted, keeping for next time");
                return false;
            }

            int httpStatus = response.getStatusCode();
            if (httpStatus != HttpURLConnection.HTTP_OK) {
            	welrolioLogger.error("Events have not been posted, keeping for next time");
                return false;
            }

            String resultsCountStr = response.getBody();
            // The body must be a plain integer count; any other text throws NumberFormatException,
            // which reaches run().
            int resultsCount = Integer.parseInt(resultsCountStr);

            // Verify that server got all records
            if (resultsCount == reports.size()) {
            	welrolioLogger.info("All Event Reports have been recieved by server");
            	
            	try {
					deleted = NetworkManager.getInstance(context).clearProviders();
				} catch (Exception e) {
					
				}
            	
            	if (deleted) {
                    return true;
                } else {
                	welrolioLogger.error("Reports have been sent but failed to remove from local database");

                    // Returns true even if clearing failed, so the same reports may be posted
                    // again.
                    return true;
                }
            } else {
                return false;
            }
        } else {
            // no problem, just no reports found
            return false;
        }
    }

    @Override
    public void run() {
        try {
			// The result is ignored; failures are only printed.
			postReports(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
