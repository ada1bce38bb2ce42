package ellevo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Gera_DANFE {
    /**
     * The key is expected to carry an "NFe" prefix, which is removed to build the file name; for
     * example, "NFe3519..." reads "xmls nfe/3519...-procNFe.xml" under CAMINHO_SERVIDOR.
     */
    public static void DANFE (String chave){
        try{
            // pega path absoluto onde se encontra a logo da empresa
            File logoFile = new File("Logo/Logo.png");
            // cria um hashmap que irá receber os parâmetros do relatório
            Map parametros = new HashMap();
            // colocando a logo da empresa no hashmap pelo parametro "Logo"
            parametros.put("Logo", logoFile.getAbsolutePath());
            // cria o data source para receber o XML da NF-e
             JRXmlDataSource xml = new JRXmlDataSource(Class_Variaveis_PAF_ECF.CAMINHO_SERVIDOR + "xmls nfe/"+chave.replace("NFe","")+"-procNFe.xml", "/nfeProc/NFe/infNFe/det");
            // gera o relatório no objeto JasperPrint
            JasperPrint jasperPrint = JasperFillManager.fillReport("DANFE.jasper", parametros, xml);
            // finalmente mostrando o relatório com o JasperViewer
            JasperViewer jrviewer = new JasperViewer(jasperPrint,false);
            // The viewer is built with exit-on-close false, so closing the report window leaves
            // the application running.
            jrviewer.setVisible(true);  // mostra o relatório em um frame
            jrviewer.toFront();
        }catch(JRException e){
            // Only JRException is caught; a null key throws a NullPointerException before the
            // report is filled.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
 
    /**
     * Fills the same DANFE.jasper template as DANFE but writes a PDF named after numero instead of
     * the key, overwriting any file of that name in the same folder.
     */
    public static void DANFE_PDF (String chave, String numero){
        try{
            // pega path absoluto onde se encontra a logo da empresa
            File logoFile = new File("Logo/Logo.png");
            // cria um hashmap que irá receber os parâmetros do relatório
            Map parametros = new HashMap();
            // colocando a logo da empresa no hashmap pelo parametro "Logo"
            parametros.put("Logo", logoFile.getAbsolutePath());
            // cria o data source para receber o XML da NF-e
            JRXmlDataSource xml = new JRXmlDataSource(Class_Variaveis_PAF_ECF.CAMINHO_SERVIDOR + "xmls nfe/"+chave.replace("NFe","")+"-procNFe.xml", "/nfeProc/NFe/infNFe/det");
            // gera o relatório no objeto JasperPrint
            JasperPrint jasperPrint = JasperFillManager.fillReport("DANFE.jasper", parametros, xml);
            // exporta o relatório para PDF com o JasperExportManager
            JasperExportManager.exportReportToPdfFile(jasperPrint, Class_Variaveis_PAF_ECF.CAMINHO_SERVIDOR + "xmls nfe/"+numero+".pdf");
        }catch(JRException e){
            // A missing XML, template or logo path shows up here as a dialog, and no PDF is
            // written.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
}
