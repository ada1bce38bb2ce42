/*
 * A Windows-MY keystore whose entries all come from one PKCS#12 file, so the PIN given to load()
 * is that file's password and the store can only be read.
 */
package bloco_x;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * Substituto do provedor "SunMSCAPI" do JDK para Windows, que da acesso ao repositorio de
 * certificados pessoal do Windows (KeyStore "Windows-MY") e que os outros sistemas nao tem.
 * Aqui o repositorio Windows-MY e um arquivo PKCS#12, indicado pela propriedade de sistema
 * pdv.certificado e aberto com o PIN passado a load(). Registro: iniciar.sh (arquivo
 * stubs/bloco_x/java.security) e os testes (Security.addProvider).
 */
public final class Provedor_SunMSCAPI extends Provider {

    public Provedor_SunMSCAPI() {
        super("SunMSCAPI", "17", "Windows-MY lido de um arquivo PKCS#12 (pdv.certificado)");
        putService(new Service(this, "KeyStore", "Windows-MY", Repositorio.class.getName(), null, null));
    }

    /** O repositorio Windows-MY: repassa tudo ao PKCS#12 carregado do arquivo. */
    public static final class Repositorio extends KeyStoreSpi {

        private KeyStore p12;

        @Override
        public void engineLoad(InputStream in, char[] pin) throws IOException, NoSuchAlgorithmException, CertificateException {
            String arquivo = System.getProperty("pdv.certificado");
            if (arquivo == null) {
                throw new IOException("Propriedade pdv.certificado (arquivo PKCS#12 do certificado) nao informada");
            }
            try (InputStream f = new FileInputStream(arquivo)) {
                p12 = KeyStore.getInstance("PKCS12");
                p12.load(f, pin);
            } catch (KeyStoreException e) {
                throw new IOException(e);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] pin) throws NoSuchAlgorithmException, UnrecoverableKeyException {
            try {
                return p12.getKey(alias, pin);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return chamar(() -> p12.getCertificateChain(alias));
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return chamar(() -> p12.getCertificate(alias));
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return chamar(() -> p12.getCreationDate(alias));
        }

        @Override
        public Enumeration<String> engineAliases() {
            return chamar(p12::aliases);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return chamar(() -> p12.containsAlias(alias));
        }

        @Override
        public int engineSize() {
            return chamar(p12::size);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return chamar(() -> p12.isKeyEntry(alias));
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return chamar(() -> p12.isCertificateEntry(alias));
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return chamar(() -> p12.getCertificateAlias(cert));
        }

        // O repositorio do Windows e alterado pelo proprio Windows, nao por este programa.
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] pin, Certificate[] chain) throws KeyStoreException {
            // The SunMSCAPI Windows-MY store accepts new and deleted entries; here every write
            // method throws instead.
            throw new KeyStoreException("Windows-MY: somente leitura");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Windows-MY: somente leitura");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Windows-MY: somente leitura");
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            throw new KeyStoreException("Windows-MY: somente leitura");
        }

        @Override
        public void engineStore(OutputStream out, char[] pin) throws IOException {
            throw new IOException("Windows-MY: somente leitura");
        }

        private interface Chamada<T> {
            T executar() throws KeyStoreException;
        }

        private static <T> T chamar(Chamada<T> c) {
            try {
                return c.executar();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
