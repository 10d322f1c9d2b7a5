/*
 * A ReportSender that prepares signed request parameters for each report. randomToken hashes a
 * fresh random UUID, and signPayload hashes the salt constant formatted together with a payload.
 * buildParams joins the token and its signature into token and key parameters, and send builds
 * these parameters for each report. digestHex, used by both hashing steps, turns a MessageDigest
 * result into hex.
 */
package com.VelviVel.crashlistic;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class TokenReportSender implements ReportSender {

    public final String signPayload(String payload) {
        return digestHex(String.format("", "YOUR_REPORT_SALT", payload));
    }

    // Query string with a random token and its signature
    public final String buildParams() {
        // A new token is made on every call, so two reports never share the same token and
        // signature pair.
        String token = randomToken();
        String signature = signPayload(token);
        return String.format("%s&token=%s&key=%s&", "", token, signature);
    }


    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        String payload = buildParams();

    }


    public final String randomToken() {
        return digestHex(UUID.randomUUID().toString());
    }

    static public String digestHex(String str) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        md.update(str.getBytes(), 0, str.length());
        // The signum 1 makes the digest a positive number, and toString(16) drops leading zeros.
        // For example, a digest starting with byte 0x0A yields text beginning "a" rather than
        // "0a", so the hex length can vary.
        return new BigInteger(1, md.digest()).toString(16);
    }

}
