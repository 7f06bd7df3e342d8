/*
 * Builds one shared Retrofit instance for the tracking API at Urls.THIRD_BASE_URL, using Gson for
 * JSON and an OkHttp client with a header interceptor, full body logging and custom TLS settings.
 * getClient creates the instance on first use, and the constructor asks httpClient for its OkHttp
 * builder. httpClient calls getSocketFactory, which has a side effect: it fills the
 * hostnameVerifier and trustManager fields. httpClient reads those fields afterwards, so
 * getSocketFactory must run first.
 */
package com.prirefen.minibus.utils;

import com.facebook.FacebookSdk;
import com.prirefen.minibus.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient retrofitClient;
    /**
     * Built once in the constructor and handed out by getClient on every call.
     */
    private Retrofit retrofit;
 private  HostnameVerifier hostnameVerifier;
    /**
     * Set inside getSocketFactory to the first X509TrustManager the factory returns, because
     * OkHttp needs it alongside the socket factory.
     */
    private X509TrustManager trustManager;

    private RetrofitClient() {
        // Retrofit needs the base URL to end in '/', and THIRD_BASE_URL does.
        retrofit = new Retrofit.Builder()
                .baseUrl(Urls.THIRD_BASE_URL)
                .client(httpClient().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    private OkHttpClient.Builder httpClient() {
        OkHttpClient.Builder builderJSON = new OkHttpClient.Builder();

        // for logging
        HttpLoggingInterceptor loggingIntercepetor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies.
        loggingIntercepetor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //for headers
        builderJSON.addInterceptor(new HeaderInterceptor());

        //add logging
        builderJSON.interceptors().add(loggingIntercepetor);

        try {
            // Also assigns hostnameVerifier and trustManager, which the next lines read.
            SSLSocketFactory socketFactory = getSocketFactory();
            builderJSON.sslSocketFactory(socketFactory, trustManager);
        } catch (IOException e) {
            Util.log("oioexception",e.toString());
        }
        // hostnameVerifier is assigned at the very start of getSocketFactory, so it is set here
        // even when that method later throws IOException.
        builderJSON.hostnameVerifier(hostnameVerifier);
        return builderJSON;

    }

    /**
     * Lazy creation: the first call builds the client and later calls return the same Retrofit
     * object.
     */
    public static Retrofit getClient() {
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
        return retrofitClient.retrofit;
    }



    private   SSLSocketFactory getSocketFactory() throws IOException {
        hostnameVerifier= new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {

                // Delegates every check to the platform's default HTTPS hostname verifier.
                HostnameVerifier hv =
                        HttpsURLConnection.getDefaultHostnameVerifier();


                return hv.verify(hostname, session);
            }
        };


        String urlString = Urls.THIRD_BASE_URL;

        URL url = new URL(urlString);
        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
        urlConnection.setHostnameVerifier(hostnameVerifier);


        // Load the CA from a raw resource
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            Util.log("exeption certificate",e.toString());
            e.printStackTrace();
        }
        // Reads the certificate from a raw app resource, using the application context stored by
        // the Facebook SDK.
        InputStream caInput = FacebookSdk.getApplicationContext().getResources().openRawResource(R.raw.appskciscomhk);
        Certificate ca = null;
        try {

            ca = cf.generateCertificate(caInput);
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());

        } catch (CertificateException e) {
            Util.log("exeption certificate 1",e.toString());
        }
            finally {
            // Closes the stream in the finally block, so it is closed whether or not parsing
            // succeeded.
            caInput.close();
        }


// Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null arguments initializes an empty keystore, which must happen before
            // any entry is added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
        } catch (KeyStoreException e) {
            Util.log("exeption KeyStoreException 1",e.toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

// Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = null;
        try {
            tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The factory's trust managers will accept server chains that lead to the single
            // certificate stored under "ca".
            tmf.init(keyStore);
        } catch (NoSuchAlgorithmException e) {
            Util.log("exeption NoSuchAlgorithmException 1",e.toString());
        } catch (KeyStoreException e) {
            Util.log("exeption KeyStoreException 2",e.toString());
        }

// Create an SSLContext that uses our TrustManager
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = tmf.getTrustManagers();
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // Passing null key managers means no client certificate is sent, and a null random
            // source selects the default one.
            context.init(null, trustManagers, null);
            urlConnection.setSSLSocketFactory(context.getSocketFactory());
            Util.log("\u00aeeached","yes");
            return context.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            Util.log("exeption NoSuchAlgorithmException 2",e.toString());
        } catch (KeyManagementException e) {
            Util.log("exeption KeyManagementException 2",e.toString());
        }

        // Reached only when creating or initializing the TLS context throws one of the caught
        // exceptions.
        return null;
    }

}
