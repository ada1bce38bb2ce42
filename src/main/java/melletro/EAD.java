/*
 * Appends a digital signature line to a text file by running the OpenSSL command-line tool with a
 * private key kept in the working directory. The key and the target file are validated first.
 * OpenSSL then signs an MD5 digest into a temporary file, and the hex signature is read back and
 * appended to the target as a line starting with EAD. The method returns true on success; every
 * failed check, non-zero OpenSSL exit or exception yields false.
 */
package melletro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class EAD {

	private static final String PATH_PRIV_KEY = "private.key";
	/**
	 * XML template with a {0} placeholder for the key modulus and a fixed public exponent element,
	 * filled once by the static block below.
	 */
	private static StringBuffer modeloXMLConfig = new StringBuffer();

	static {
		modeloXMLConfig.append("<?xml version=\"1.0\"?>\r\n");
		modeloXMLConfig.append("<empresa_desenvolvedora>\r\n");
		modeloXMLConfig.append("\t<nome>Software House</nome>\r\n");
		modeloXMLConfig.append("\t<chave>\r\n");
		modeloXMLConfig.append("\t\t<modulo>{0}</modulo>\r\n");
		modeloXMLConfig.append("\t\t<expoente_publico>10001</expoente_publico>\r\n");
		modeloXMLConfig.append("\t</chave>\r\n");
		modeloXMLConfig.append("</empresa_desenvolvedora>\r\n");
	}

	public static boolean gerarAssinatura(String arquivo) {
            
                boolean info=true;
		try {

                    File fPriv = new File(PATH_PRIV_KEY);
                    // All four checks run even after one fails, so several messages can appear;
                    // only the key check uses a dialog, the others print to the console.
                    if (!fPriv.exists()) 
                    {
                        JOptionPane.showMessageDialog(null,"Chave Privada não encontrada!");info=false;
                    }

		    File fArquivo;
                    fArquivo = new File(arquivo);

                    if (!fArquivo.exists()) 
                    {
                        System.out.println();
                        System.out.println("Arquivo informado nao existe [" + fArquivo.getAbsolutePath() + "] ");
                        info=false;
                    }

                    if (fArquivo.isDirectory()) 
                    {
                        System.out.println();
                        System.out.println("Impossivel assinar um diretorio [" + fArquivo.getAbsolutePath() + "] ");
                        info=false;
                    }

                    if (!fArquivo.canWrite()) 
                    {
                        System.out.println();
                        System.out.println("Sem permissao de escrita no arquivo [" + fArquivo.getAbsolutePath() + "] ");
                        info=false;
                    }

                    // Signing starts only when every check above passed.
                    if (info)
                    {
                        System.out.println();
                        System.out.println("Iniciando assinatura do arquivo [" + fArquivo.getName() + "]");

                        String PATH_TMP_SIGN = "sign.tmp";
                        File fSign = new File(PATH_TMP_SIGN);

                        Runtime rt = Runtime.getRuntime();
                        // Runtime.exec with a single string splits the command on whitespace, so
                        // the OpenSSL path, key path and both absolute file paths must not contain
                        // spaces; -hex makes OpenSSL write the signature as text after an equals
                        // sign.
                        Process pr = rt.exec(Class_Variaveis_PAF_ECF.OPENSSL
                                            + " dgst -md5 -sign "
                                            + fPriv.getAbsolutePath()
                                            + " -out "
                                            + fSign.getAbsolutePath()
                                            + " -hex "
                                            + fArquivo.getAbsolutePath());

                        // Blocks until OpenSSL exits; the temporary signature file is only read
                        // after this.
                        int status = pr.waitFor();
                        if (status != 0) {
                            System.out.println();
                            System.err.println("Falha ao executar OpenSSL");
                            return false;
                        }

                        // An exit code of zero alone is not enough; the output file must also
                        // exist.
                        if (!fSign.exists()) {
                            System.out.println();
                            System.err.println("Comando OpenSSL executado, porem arquivo temporario "
                                                    + " com a assinatura ["
                                                    + fSign.getAbsolutePath()
                                                    + "] n\ufffdo foi gerado");
                            return false;
                        }

                        System.out.println("Verificando dados da assinatura gerada...");

                        StringBuffer sbSign = new StringBuffer();
                        FileInputStream inSign = new FileInputStream(fSign);
                        // The buffer is sized by available() and filled by one read call, then
                        // decoded with the platform charset.
                        byte[] b = new byte[inSign.available()];
                        inSign.read(b);
                        inSign.close();
                        sbSign.append(new String(b));

                        // The signature is the text after the first '=' with surrounding
                        // whitespace trimmed; for output like MD5(x.txt)= 3fa9 the line becomes
                        // EAD3fa9 followed by CRLF.
                        System.out.println("Icluindo linha EAD no arquivo ["
                                + fArquivo.getName() + "] com assinatura gerada");

                        // Monta a linha com a assinatura

                        String assinatura = "EAD"
                                + sbSign.substring(sbSign.indexOf("=") + 1).trim()
                                + "\r\n";
                        System.out.println("Assinatura: "+assinatura);
                        // Adiciona a assinatura no arquivo
                        FileOutputStream outArquivo = new FileOutputStream(fArquivo, true);
                        // The stream was opened in append mode, so the EAD line goes after the
                        // existing content without rewriting it.
                        outArquivo.write(assinatura.getBytes());
                        outArquivo.flush();
                        outArquivo.close();

                        System.out.println();
                        System.out.println("Assinatura digital gerada com sucesso");
                        System.out.println("  + Arquivo Assinado: " + fArquivo.getAbsolutePath());
                    }    
		} 
                catch (Exception e) 
                {info=false;JOptionPane.showMessageDialog(null,"Erro: Verifique se o OpenSSL está instalado no diretório (" + Class_Variaveis_PAF_ECF.OPENSSL + ") -> "+e.toString());}
              
                return (info);
	}
}
