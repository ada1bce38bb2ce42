/*
 * Decides whether the PAF-ECF may keep operating by counting two kinds of records still marked as
 * not sent to the tax authority: Reducao Z rows for this terminal, then monthly stock rows for any
 * terminal. Each count runs on its own connection. When show is true, each count also picks one of
 * several escalating dialog messages. A single result flag starts true and is cleared only when a
 * count reaches its blocking threshold, 20 for Reducao Z or 5 for monthly stock, so either query
 * alone can block.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Verifica_Envios_Pendentes_Fisco
{
    /**
     * Returns false when either pending count blocks the program; show only controls whether
     * dialogs appear, so with show false the method is a silent check with the same result.
     */
    public static boolean EnvioPendentes(boolean show) 
    {
            // Shared by both checks; once the first check clears it, the second never sets it back
            // to true.
            boolean info=true;
            try
            {
               try (Connection conn  = Class_Conexao.GetConnection()) 
               {
                  try (PreparedStatement Pstmt = conn.prepareStatement("select count(*) from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ENVIADO='N' and MELLETRO_REDUCAOZ_TERMINAL=?")) 
                  {
                     // The terminal column is compared as text, so the numeric system id is
                     // converted to its string form before binding.
                     Pstmt.setString(1, String.valueOf(Class_Variaveis_PAF_ECF.SYSTEM_ID));
                     try (ResultSet rs = Pstmt.executeQuery()) 
                     {
                          int count;
                          // A count(*) query yields one row even with no matches, so the zero case
                          // is handled by the count>0 test below rather than by this check.
                          if (rs.next())
			  {
			      count = rs.getInt(1);
                              if (count>0) 
                              {
                                 // Reducao Z tiers: 10 to 18 pending gives a plain warning, 19 a
                                 // final warning and 20 or more blocks, while 1 to 9 fall through
                                 // to the generic notice at the end of this chain.
                                 if (count >= 10 &&  count <= 18)
                                 {
                                     if (show)
                                     {
                                          JOptionPane.showMessageDialog(null,"HÁ "+count+" ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF'.\nVERIFIQUE COM O FORNECEDOR DO PROGRAMA A SOLUÇÃO DA PENDÊNCIA.");
                                     }
                                 }
                                 else if(count == 19)
                                 {
                                      // At 19 the message announces that the next pending file
                                      // will block the program; the result is still true.
                                      if (show)
                                      {
                                          JOptionPane.showMessageDialog(null,"HÁ "+count+" ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF'.\nA PARTIR DA 20ª TRANSMISSÃO PENDENTE, O SEU PROGRAMA SERÁ BLOQUEADO E SOMENTE SERÁ LIBERADO APÓS TODAS AS TRANSMISSÕES SEREM REALIZADAS.\n VERIFIQUE URGENTEMENTE COM O FORNECEDOR DO PROGRAMA A SOLUÇÃO DA PENDÊNCIA.");
                                      }
                                 
                                 }
                                 else
                                 {   
                                     // Reached for 1 to 9 and for 20 or more; for example 25
                                     // pending sets the result to false, while 7 pending only
                                     // shows the generic notice.
                                     if (count >= 20)
                                     {
                                          info=false;
                                          if (show)
                                          {
                                             JOptionPane.showMessageDialog(null,"SEU PAF-ECF ESTÁ BLOQUEADO POR PENDÊNCIAS NO ENVIO DE ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF!\nHÁ "+count+" ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF'.");
                                          }
                                     }
                                     else
                                     {    
                                         if (show)
                                         { 
                                          JOptionPane.showMessageDialog(null,"HÁ "+count+" ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DA REDUÇÃO Z DO PAF-ECF'.");
                                         }
                                     }       
                                 }
                             }
                        }
                     }
                  }  
               }
               // A fresh connection is opened for the stock check; it runs only if the first block
               // finished without an exception.
               try (Connection conn  = Class_Conexao.GetConnection()) 
               {
                  // Unlike the Reducao Z query, this one has no terminal filter and counts all
                  // unsent monthly stock rows.
                  try (PreparedStatement Pstmt = conn.prepareStatement("select count(*) from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_ENVIADO='N'")) 
                  {
                     try (ResultSet rs = Pstmt.executeQuery()) 
                     {
                          int count;
                          if (rs.next())
			  {
			      count = rs.getInt(1);
                              if (count>0) 
                              {
                                 // Monthly stock tiers are much tighter: 1 to 3 pending warns, 4
                                 // gives the final warning and 5 or more blocks.
                                 if ((count >= 1) &&  (count <= 3))
                                 {
                                     if (show)
                                     {
                                          JOptionPane.showMessageDialog(null,"HÁ "+count+" ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO'.\nVERIFIQUE COM O FORNECEDOR DO PROGRAMA A SOLUÇÃO DA PENDÊNCIA.");
                                     }
                                 }
                                 else if(count == 4)
                                 {
                                      // At 4 the message says the fifth pending file will block
                                      // the program; the result stays true.
                                      if (show)
                                      {
                                          JOptionPane.showMessageDialog(null,"HÁ "+count+" ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO'.\nA PARTIR DA 5ª TRANSMISSÃO PENDENTE, O SEU PROGRAMA SERÁ BLOQUEADO E SOMENTE SERÁ LIBERADO APÓS TODAS AS TRANSMISSÕES SEREM REALIZADAS.\n VERIFIQUE URGENTEMENTE COM O FORNECEDOR DO PROGRAMA A SOLUÇÃO DA PENDÊNCIA.");
                                      }
                                 
                                 }
                                 else
                                 {   
                                     if (count >= 5)
                                     {
                                          // Blocking result for monthly stock; with 6 pending, for
                                          // instance, the method returns false whatever the
                                          // Reducao Z count was.
                                          info=false;
                                          if (show)
                                          {
                                             JOptionPane.showMessageDialog(null,"SEU PAF-ECF ESTÁ BLOQUEADO POR PENDÊNCIAS NO ENVIO DE ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO!\nHÁ "+count+" ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO'.");
                                          }
                                     }
                                     else
                                     {    
                                         if (show)
                                         { 
                                          JOptionPane.showMessageDialog(null,"HÁ "+count+" ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO PENDENTES DE TRANSMISSÃO AO FISCO.\nO CONTRIBUINTE PODE TRANSMITIR OS ARQUIVOS PELO MENU FISCAL POR MEIO DO COMANDO\n'TRANSMITIR ARQUIVOS COM INFORMAÇÕES DO ESTOQUE MENSAL DO ESTABELECIMENTO'.");
                                         }
                                     }       
                                 }
                             }
                        }
                     }
                  }  
               }    
            } catch (HeadlessException | SQLException e) 
            {
                // An error in the first query skips the stock check entirely; the flag keeps
                // whatever value it had, so a failure before any threshold is met still returns
                // true.
                JOptionPane.showMessageDialog(null, e.toString());
            }
            return info;
    }    
    
}
