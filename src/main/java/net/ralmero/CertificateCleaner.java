package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import app.util2.g_2;
import app.util2.i_2;

import xf.h_2;

/**
 * a [CertificateCleaner] is a class that can remove invalid certificates from a chain of certificates.
 */
public abstract class CertificateCleaner {
   /**
    * Static access point for buildCleaner.
    */
   public static final Companion Companion = new Companion(null);

  /**
   * Cleans the given chain of certificates for the given host.
   */
  public abstract List<Certificate> cleanChain(List<? extends Certificate> chain, String hostname);

  public final static class Companion {

    public Companion() {
    }

    /**
     * Returns a cleaner that trusts the given trust manager.
     */
    public final CertificateCleaner buildCleaner(X509TrustManager trustManager) {
      i_2.f(trustManager, "trustManager");
      // The cleaner comes from h_2.c.g(); this method holds no cleaning logic of its own.
      return h_2.c.g().c(trustManager);
    }

    /**
     * Only forwards to the no-argument constructor; marker is ignored.
     */
    public Companion(g_2 marker) {
      this();
    }
  }
}
