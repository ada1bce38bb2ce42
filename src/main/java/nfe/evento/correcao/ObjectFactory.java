package nfe.evento.correcao;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the nfe.evento.correcao package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Signature_QNAME = new QName("http://www.w3.org/2000/09/xmldsig#", "Signature");
    /**
     * The envEvento root lives in the portal namespace, not in the package default namespace
     * declared in package-info.
     */
    private final static QName _EnvEvento_QNAME = new QName("http://www.portalfiscal.inf.br/nfe", "envEvento");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: nfe.evento.correcao
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SignedInfoType.CanonicalizationMethod }
     *
     * @return
     *
     */
    public SignedInfoType.CanonicalizationMethod createSignedInfoTypeCanonicalizationMethod() {
        // The registry methods below only construct empty instances; JAXB calls them reflectively
        // while unmarshalling, so each no-arg constructor must stay public.
        return new SignedInfoType.CanonicalizationMethod();
    }

    /**
     * Create an instance of {@link TEvento.InfEvento }
     *
     * @return
     *
     */
    public TEvento.InfEvento createTEventoInfEvento() {
        // Nested classes such as InfEvento and DetEvento need their own factory methods because
        // JAXB maps each anonymous schema type to a separate class.
        return new TEvento.InfEvento();
    }

    /**
     * Create an instance of {@link TransformType }
     *
     * @return
     *
     */
    public TransformType createTransformType() {
        return new TransformType();
    }

    /**
     * Create an instance of {@link TEvento.InfEvento.DetEvento }
     *
     * @return
     *
     */
    public TEvento.InfEvento.DetEvento createTEventoInfEventoDetEvento() {
        return new TEvento.InfEvento.DetEvento();
    }

    /**
     * Create an instance of {@link X509DataType }
     *
     * @return
     *
     */
    public X509DataType createX509DataType() {
        return new X509DataType();
    }

    /**
     * Create an instance of {@link TRetEvento }
     *
     * @return
     *
     */
    public TRetEvento createTRetEvento() {
        return new TRetEvento();
    }

    /**
     * Create an instance of {@link TEvento }
     *
     * @return
     *
     */
    public TEvento createTEvento() {
        return new TEvento();
    }

    /**
     * Create an instance of {@link TRetEnvEvento }
     *
     * @return
     *
     */
    public TRetEnvEvento createTRetEnvEvento() {
        return new TRetEnvEvento();
    }

    /**
     * Create an instance of {@link ReferenceType.DigestMethod }
     *
     * @return
     *
     */
    public ReferenceType.DigestMethod createReferenceTypeDigestMethod() {
        return new ReferenceType.DigestMethod();
    }

    /**
     * Create an instance of {@link ReferenceType }
     *
     * @return
     *
     */
    public ReferenceType createReferenceType() {
        return new ReferenceType();
    }

    /**
     * Create an instance of {@link TProcEvento }
     *
     * @return
     *
     */
    public TProcEvento createTProcEvento() {
        return new TProcEvento();
    }

    /**
     * Create an instance of {@link TRetEvento.InfEvento }
     *
     * @return
     *
     */
    public TRetEvento.InfEvento createTRetEventoInfEvento() {
        return new TRetEvento.InfEvento();
    }

    /**
     * Create an instance of {@link SignedInfoType.SignatureMethod }
     *
     * @return
     *
     */
    public SignedInfoType.SignatureMethod createSignedInfoTypeSignatureMethod() {
        return new SignedInfoType.SignatureMethod();
    }

    /**
     * Create an instance of {@link SignatureType }
     *
     * @return
     *
     */
    public SignatureType createSignatureType() {
        return new SignatureType();
    }

    /**
     * Create an instance of {@link SignedInfoType }
     *
     * @return
     *
     */
    public SignedInfoType createSignedInfoType() {
        return new SignedInfoType();
    }

    /**
     * Create an instance of {@link TransformsType }
     *
     * @return
     *
     */
    public TransformsType createTransformsType() {
        return new TransformsType();
    }

    /**
     * Create an instance of {@link KeyInfoType }
     *
     * @return
     *
     */
    public KeyInfoType createKeyInfoType() {
        return new KeyInfoType();
    }

    /**
     * Create an instance of {@link TEnvEvento }
     *
     * @return
     *
     */
    public TEnvEvento createTEnvEvento() {
        return new TEnvEvento();
    }

    /**
     * Create an instance of {@link SignatureValueType }
     *
     * @return
     *
     */
    public SignatureValueType createSignatureValueType() {
        return new SignatureValueType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SignatureType }{@code >}
     *
     * @param value
     * @return
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "Signature")
    public JAXBElement<SignatureType> createSignature(SignatureType value) {
        // The scope argument is null, so this Signature declaration is global and can appear as a
        // root or referenced element anywhere.
        return new JAXBElement<SignatureType>(_Signature_QNAME, SignatureType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TEnvEvento }{@code >}
     *
     * @param value
     * @return
     */
    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/nfe", name = "envEvento")
    public JAXBElement<TEnvEvento> createEnvEvento(TEnvEvento value) {
        // Wrapping TEnvEvento in a JAXBElement supplies the root element name it lacks on its own,
        // which the marshaller requires to write a document.
        return new JAXBElement<TEnvEvento>(_EnvEvento_QNAME, TEnvEvento.class, null, value);
    }

}
