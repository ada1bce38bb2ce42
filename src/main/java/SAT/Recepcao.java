/*
 * JAX-WS client for the Recepcao service, with its WSDL location read from the database once, when
 * the class loads. The static block takes the URL from Class_WS.WS_MELLETRO. If that text does not
 * parse, it keeps a WebServiceException instead. The no-argument and feature-only constructors
 * rethrow that stored exception. The constructors that take a URL skip the database value
 * entirely. Ports come from getRecepcaoSoap or getRecepcaoSoap12, and both bind to the
 * RecepcaoSoap interface.
 */
package SAT;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "Recepcao", 
                  targetNamespace = "http://tempuri.org/", 
                  wsdlLocation = "http://webservices.sef.sc.gov.br/wsDfeSiv/Recepcao.asmx?WSDL")
public class Recepcao
    extends Service {

    /**
     * Holds the URL parsed from the database value. It is null whenever parsing failed.
     */
    private final static URL RECEPCAO_WSDL_LOCATION;
    /**
     * Holds the deferred parse failure, so that a bad configured URL surfaces only when a default
     * constructor runs and not as a class-initialisation error.
     */
    private final static WebServiceException RECEPCAO_EXCEPTION;
    private final static QName RECEPCAO_QNAME = new QName("http://tempuri.org/", "Recepcao");

    static {
        // Locals let the two final static fields be assigned exactly once, after the try has
        // settled.
        URL url = null;
        WebServiceException e = null;
        try {
            // This runs a database query during class loading. An empty string, which WS_MELLETRO
            // returns when the table has no row or the type is neither P nor H, fails here with no
            // protocol.
            url = new URL(Class_WS.WS_MELLETRO());
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        RECEPCAO_WSDL_LOCATION = url;
        RECEPCAO_EXCEPTION = e;
    }

    /**
     * Uses the database URL, so it throws the stored exception if that URL was malformed.
     */
    public Recepcao() {
        super(__getWsdlLocation(), RECEPCAO_QNAME);
    }

    public Recepcao(WebServiceFeature... features) {
        super(__getWsdlLocation(), RECEPCAO_QNAME, features);
    }

    /**
     * Constructors taking a URL ignore the stored exception and always try the given location
     * instead.
     */
    public Recepcao(URL wsdlLocation) {
        super(wsdlLocation, RECEPCAO_QNAME);
    }

    public Recepcao(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, RECEPCAO_QNAME, features);
    }

    public Recepcao(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Recepcao(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns RecepcaoSoap
     */
    @WebEndpoint(name = "RecepcaoSoap")
    public RecepcaoSoap getRecepcaoSoap() {
        // Selects the SOAP 1.1 port named RecepcaoSoap from the WSDL.
        return super.getPort(new QName("http://tempuri.org/", "RecepcaoSoap"), RecepcaoSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RecepcaoSoap
     */
    @WebEndpoint(name = "RecepcaoSoap")
    public RecepcaoSoap getRecepcaoSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "RecepcaoSoap"), RecepcaoSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns RecepcaoSoap
     */
    @WebEndpoint(name = "RecepcaoSoap12")
    public RecepcaoSoap getRecepcaoSoap12() {
        // Selects the SOAP 1.2 port, which is exposed through the same Java interface as the 1.1
        // port.
        return super.getPort(new QName("http://tempuri.org/", "RecepcaoSoap12"), RecepcaoSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RecepcaoSoap
     */
    @WebEndpoint(name = "RecepcaoSoap12")
    public RecepcaoSoap getRecepcaoSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "RecepcaoSoap12"), RecepcaoSoap.class, features);
    }

    /**
     * Called by the default constructors only. It rethrows the same exception object on every call
     * rather than retrying the database.
     */
    private static URL __getWsdlLocation() {
        if (RECEPCAO_EXCEPTION!= null) {
            throw RECEPCAO_EXCEPTION;
        }
        return RECEPCAO_WSDL_LOCATION;
    }

}
