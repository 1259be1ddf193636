/*
 * Reacts to a job state change by fetching jobmgt/jobs/<jobId> and, for copy, fax-send and scan
 * jobs, applying the local UI logout policy. handleJobState builds the request and goes on only
 * for a 200 reply with content. processUPResponse reads the job type and the LocalUiDev cached in
 * the model. It broadcasts AACC_LOGOUT_REMINDER for LP_REMIND, or AACC_LOGOUT with "isFrom" set to
 * "forcedLogout" for LP_FORCE. Other policies, and fax-receive, print, report or unlisted job
 * types, cause no broadcast.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.localuidev.LocalUiDev;
import net.xoaframework.ws.v1.device.localuidev.LogoutPolicy;
import net.xoaframework.ws.v1.jobmgt.JobType;
import net.xoaframework.ws.v1.jobmgt.jobs.job.JobGetWSParams;
import net.xoaframework.ws.v1.jobmgt.jobs.job.JobGetWSReturn;

/**
 * JobStateChanged is an IntentService that is invoked whenever a job state changes.
 * The jobId comes as part of the intent and the job details are fetched using the UPC.
 * From the job details, using JobGetWSReturn object, we find job type
 * Job types can be Scan job, print job,fax receive, copy fax send job, report job..
 * For copy, fax send and scan jobs, a logout reminder or a forced logout is broadcast depending on the logout policy.
 */
public class JobStateChanged extends IntentService {
    private static final String TAG = "JobStateChangedIS";
    private static final String JOB_PATH = "jobmgt/jobs/";
    private static final String JOBID = "jobId";
    /**
     * Holds the job id from the latest intent. It is written only in onHandleIntent.
     */
    private String mJobId = null;


    public JobStateChanged() {
        super(JobStateChanged.class.getSimpleName());
    }

    private void handleJobState(String jobId) {

        JobGetWSParams params = new JobGetWSParams();
        List<String> rc = new ArrayList<String>();
        UpClient client = UpClientUtil.getUpClientWithAuthHeader(getApplicationContext());
        XLog.d(TAG,"handleJobState");

        StringBuilder stringBuilder = new StringBuilder();
        XLog.d(TAG,"jobId",jobId);
        // The content filter is a single "*" entry, sent as request params with the GET.
        rc.add("*");
        params.contentFilter = rc;
        stringBuilder.append(JOB_PATH);
        if(client==null){
            XLog.e(TAG, "up client is null");
            return;
        }
        if(jobId==null){
            XLog.e(TAG, "JobId null");
            return;
        }
        // For example, jobId "17" gives "jobmgt/jobs/17".
        stringBuilder.append(jobId);

        UpResponse resp = client.sendRequest("GET", Uri.parse(stringBuilder.toString()), params);

        if (resp == null) {
            XLog.i(TAG, "resp null");
            return;
        }

        switch (resp.mHttpStatus) {
            case HttpURLConnection.HTTP_OK:
                XLog.i(TAG, "RESULT_OK");
                break;
            // Unlike the other services in this package, a 304 is treated as not usable: it is
            // logged with its content type and processing stops.
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                XLog.e(TAG, "RESULT_NOT_OK : ", resp.mContentType);
                return;
            default:
                return;
        }

        if (resp.mContent == null) {
            XLog.i(TAG, "resp.mContent null");
            return;
        }

        JobGetWSReturn jobGetWSRtn = ObjectMapper.map(new String(resp.mContent.toByteArray()),JobGetWSReturn.class);
        processUPResponse(jobGetWSRtn);
    }

    private void processUPResponse(JobGetWSReturn jobGetWSRtn) {

        // An unmapped body or a job without a body is ignored without logging.
        if ((jobGetWSRtn != null) && (jobGetWSRtn.body != null)) {
            JobType jobType = jobGetWSRtn.body.type;
            XLog.i(TAG, "JOB_LOGOUT : JOB_TYPE : ", jobType);

            if (JobType.JT_COPY_JOB.equals(jobType) ||
                    JobType.JT_FAX_SEND_JOB.equals(jobType) ||
                    JobType.JT_SCAN_JOB.equals(jobType)) {
                LocalUiDev localUiDev = null;
                // If the model holds no LocalUiDev data, nothing is broadcast for this job.
                if(AuthenticationApplication.getModel().getLocalUiDevData()==null){
                    XLog.i(TAG,"getLocalUiDevData null");
                    return;
                }
                else localUiDev = AuthenticationApplication.getModel().getLocalUiDevData().get();
                if (localUiDev != null) {
                    // The policy is compared through its value() strings against LP_REMIND and
                    // LP_FORCE.
                    String logout = localUiDev.logoutPolicy.value();
                    if (LogoutPolicy.LP_REMIND.value().equals(logout)) {
                        AAContextChangedIntent.broadcast(TAG, this, AAContextChangedIntent.Cause.AACC_LOGOUT_REMINDER);

                    } else if (LogoutPolicy.LP_FORCE.value().equals(logout)) {
                        // This empty intent only carries the "isFrom" extra into the broadcast.
                        Intent i = new Intent();
                        i.putExtra("isFrom","forcedLogout");
                        AAContextChangedIntent.broadcast(TAG, this, AAContextChangedIntent.Cause.AACC_LOGOUT, i);

                    }
                }
                else {
                    XLog.i(TAG,"localUiDev null");
                }
            } else if (JobType.JT_FAX_RECV_JOB.equals(jobType) ||
                    JobType.JT_PRINT_JOB.equals(jobType) ||
                    JobType.JT_REPORT_JOB.equals(jobType)) {
                // These job types are only logged, and any type not listed above does nothing at
                // all.
                XLog.i(TAG, "jobStateChangedEvHandler bypass");
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is logged and the previous mJobId stays unchanged.
        if (intent != null) {
            mJobId = intent.getStringExtra(JOBID);
            handleJobState(mJobId);
        } else {
            XLog.e(TAG, "Recieved intent is null");
        }

    }
}
