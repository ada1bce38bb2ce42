/*
 * Service endpoint interface for the Recepcao SOAP service, which JAX-WS turns into a dynamic
 * proxy when a port is requested from Recepcao. It has four document-style wrapped operations:
 * consultar sends a receipt string, enviar sends a byte array, validar sends two flags plus an XML
 * string, and consultarSituacaoPafEcf sends an XML string. Each operation declares a SOAPAction of
 * the namespace plus its operation name and returns the text of its Result element. The parameter
 * names and their order mirror the child elements and propOrder of the matching wrapper classes.
 */
package SAT;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The port type name and namespace must match the WSDL, or getPort in Recepcao cannot bind this
 * interface to the RecepcaoSoap and RecepcaoSoap12 ports.
 */
@WebService(name = "RecepcaoSoap", targetNamespace = "http://tempuri.org/")
@XmlSeeAlso({
    // Pulls the wrapper classes registered in ObjectFactory into the JAXB context that the proxy
    // uses to marshal requests and read replies.
    ObjectFactory.class
})
public interface RecepcaoSoap {


    /**
     * 
     * @param pRecibo
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "Consultar", action = "http://tempuri.org/Consultar")
    @WebResult(name = "ConsultarResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "Consultar", targetNamespace = "http://tempuri.org/", className = "org.tempuri.Consultar")
    @ResponseWrapper(localName = "ConsultarResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.ConsultarResponse")
    public String consultar(
        @WebParam(name = "pRecibo", targetNamespace = "http://tempuri.org/")
        String pRecibo);

    /**
     * 
     * @param pXmlZipado
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "Enviar", action = "http://tempuri.org/Enviar")
    @WebResult(name = "EnviarResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "Enviar", targetNamespace = "http://tempuri.org/", className = "org.tempuri.Enviar")
    @ResponseWrapper(localName = "EnviarResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.EnviarResponse")
    public String enviar(
        @WebParam(name = "pXmlZipado", targetNamespace = "http://tempuri.org/")
        byte[] pXmlZipado);

    /**
     * 
     * @param pValidarPafEcfEEcf
     * @param pValidarAssinaturaDigital
     * @param pXml
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "Validar", action = "http://tempuri.org/Validar")
    @WebResult(name = "ValidarResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "Validar", targetNamespace = "http://tempuri.org/", className = "org.tempuri.Validar")
    @ResponseWrapper(localName = "ValidarResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.ValidarResponse")
    public String validar(
        @WebParam(name = "pValidarPafEcfEEcf", targetNamespace = "http://tempuri.org/")
        boolean pValidarPafEcfEEcf,
        @WebParam(name = "pValidarAssinaturaDigital", targetNamespace = "http://tempuri.org/")
        boolean pValidarAssinaturaDigital,
        @WebParam(name = "pXml", targetNamespace = "http://tempuri.org/")
        String pXml);

    /**
     * 
     * @param pXml
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "ConsultarSituacaoPafEcf", action = "http://tempuri.org/ConsultarSituacaoPafEcf")
    @WebResult(name = "ConsultarSituacaoPafEcfResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "ConsultarSituacaoPafEcf", targetNamespace = "http://tempuri.org/", className = "org.tempuri.ConsultarSituacaoPafEcf")
    @ResponseWrapper(localName = "ConsultarSituacaoPafEcfResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.ConsultarSituacaoPafEcfResponse")
    public String consultarSituacaoPafEcf(
        @WebParam(name = "pXml", targetNamespace = "http://tempuri.org/")
        String pXml);

}
