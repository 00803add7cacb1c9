package cn.dradaria.accountsdk.util;

/**
 * Thrown when the account app lacks the certification activity.
 */
public class CertificationActivityMissingException extends Exception
{

    public CertificationActivityMissingException()
    {
        super("CetificationActivity is lack,please comfirm account apk version >= V5.0.6");
        // Logged at debug level only, so nothing appears unless SdkLog debugging is on.
        SdkLog.logDebug("CetificationActivity is lack");
    }

}
