/*
 * Signs an XML text with an enveloped XML-DSig signature, using the RSA key and certificate held
 * in the Windows certificate store under the alias and PIN from Class_Certificado_Digital. The
 * text is parsed into a namespace-aware DOM, and a signature over the whole document is built and
 * appended inside the root element. The DOM is then serialized back to text without an XML
 * declaration. Any failure shows a dialog and yields an empty string, so callers must test for ""
 * rather than catch exceptions.
 */
package SAT.ReducaoZ;

import ellevo.Class_Certificado_Digital;

import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class Class_RedZ_Assina_XML {

    static {
        // valores em base64 (SignatureValue, X509Certificate) numa linha so, sem &#13;
        System.setProperty("com.sun.org.apache.xml.internal.security.ignoreLineBreaks", "true");
    }

    /**
     * Assinatura envelopada (Signature ao fim da raiz, Reference ao documento inteiro) com a chave
     * e o certificado do repositorio Windows-MY que os envios abrem, pelo alias e PIN da tabela
     * CERTIFICADO_DIGITAL. Devolve "" se nao conseguir assinar.
     */
    public static String Assina_XML_Envio(String xml) {
        // One catch covers store loading, key lookup, parsing, signing and serialization alike.
        try {
            // The same PIN both opens the store and unlocks the private key.
            char[] pin = Class_Certificado_Digital.Senha_PIN().toCharArray();
            String alias = Class_Certificado_Digital.Certificado_Digital();
            KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
            // Windows-MY reads from the operating system store, so no input stream is given.
            ks.load(null, pin);
            // An unknown alias gives a null key, which the sign context rejects, so the call ends
            // in the catch.
            PrivateKey chave = (PrivateKey) ks.getKey(alias, pin);
            X509Certificate certificado = (X509Certificate) ks.getCertificate(alias);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Canonicalization and the signature API rely on namespace information, so the parser
            // must keep it.
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

            XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
            // URI "" points at the whole document. The enveloped transform drops the Signature
            // element before digesting, so inserting it does not change the digest.
            Reference ref = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
                    List.of(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                            fac.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null)), null, null);
            SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                    fac.newSignatureMethod(SignatureMethod.RSA_SHA256, null), List.of(ref));
            KeyInfoFactory kif = fac.getKeyInfoFactory();
            KeyInfo ki = kif.newKeyInfo(List.of(kif.newX509Data(List.of(certificado))));
            // Using the root as parent appends Signature as its last child, changing doc in place
            // before it is serialized.
            fac.newXMLSignature(si, ki).sign(new DOMSignContext(chave, doc.getDocumentElement()));

            Transformer trans = TransformerFactory.newInstance().newTransformer();
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            trans.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e) {
            // The dialog blocks until dismissed; "" is then returned as the failure marker.
            JOptionPane.showMessageDialog(null, "Erro ao assinar o XML -> " + e);
            return "";
        }
    }
}
