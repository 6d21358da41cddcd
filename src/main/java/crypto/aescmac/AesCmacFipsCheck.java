/*
 * Refuses construction when Tink runs in FIPS mode. The compatibility is fixed to
 * ALGORITHM_NOT_FIPS, whose isCompatible check fails in that mode, so the constructor then throws
 * GeneralSecurityException.
 */
package crypto.aescmac;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import java.security.GeneralSecurityException;

import crypto.Mac;

public final class AesCmacFipsCheck implements Mac {
  public static final TinkFipsUtil.AlgorithmFipsCompatibility algorithmFipsCompatibility =
      TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;

  public AesCmacFipsCheck() throws GeneralSecurityException {
    if (!algorithmFipsCompatibility.isCompatible()) {
      throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }
  }
}
