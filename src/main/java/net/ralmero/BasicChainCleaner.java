/*
 * Finds, among a fixed set of CA certificates, one whose public key verifies a given certificate.
 * The constructor groups the certificates by subject name into sets that keep insertion order and
 * drop duplicates. findCertificate takes the set for the certificate's issuer name, tries each
 * member in turn and returns the first that verifies, or null. Equality and hashing depend only on
 * that map.
 */
package net.ralmero;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import app.util2.i_2;

/**
 * Indexes trusted CA certificates by subject to find the CA certificate that signed a given certificate.
 */
public final class BasicChainCleaner implements IssuerIndex {
  /**
   * Several certificates can share one subject name, so every candidate key in a set may have to
   * be tried.
   */
  public final Map<X500Principal, Set<X509Certificate>> trustedIssuers;

  public BasicChainCleaner(X509Certificate... caCerts) {
    i_2.f(caCerts, "caCerts");
    Map map;
    map = new LinkedHashMap();
    for (X509Certificate caCert : caCerts) {
      X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
      i_2.e(subjectX500Principal, "caCert.subjectX500Principal");
      Set set = (Set) map.get(subjectX500Principal);
      if (set == null) {
        set = new LinkedHashSet();
        map.put(subjectX500Principal, set);
      }
      set.add(caCert);
    }
    this.trustedIssuers = map;
  }

  @Override
  public X509Certificate findCertificate(X509Certificate cert) {
    i_2.f(cert, "cert");
    Map map = trustedIssuers;
    X500Principal issuerX500Principal = cert.getIssuerX500Principal();
    Object obj = null;
    Iterable iterable = (Set) map.get(issuerX500Principal);
    if (iterable == null) {
      return null;
    }
    Iterator it = iterable.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      X509Certificate candidate = (X509Certificate) next;
      try {
        // Any Exception from verify is caught and the next candidate is tried. A certificate with
        // no matching key ends with obj still null.
        cert.verify(candidate.getPublicKey());
        obj = next;
        break;
      } catch (Exception unused) {
      }
    }
    return (X509Certificate) obj;
  }

  public boolean equals(Object other) {
    return other == this || (other instanceof BasicChainCleaner && i_2.a(((BasicChainCleaner) other).trustedIssuers, this.trustedIssuers));
  }

  public int hashCode() {
    return this.trustedIssuers.hashCode();
  }
}
