/*
 * Records a fiscal coupon sale in the VENDAS table in two steps. SaveCupom inserts a placeholder
 * row with zero amounts and situation CAN when the coupon opens. UpdateFechamentoCupon later fills
 * in the seller, client, totals and NF data from the sales screen and switches the row to AUT. The
 * generated VENDA_ID is kept in the static VENDA_CUPON_ID, which both steps share and which the
 * payment class reads and then clears. After each step the PAF R04 register is refreshed for the
 * CCF, and failures are shown in a dialog and returned as false.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

import vendas.Interface_Vendas;

public class Class_Salva_Cupon {
  
  /**
   * VENDA_ID returned by the insert for the open coupon; null means no row exists yet, so the next
   * SaveCupom call inserts one. Salvar_Formas_Pagamento sets it back to null after storing the
   * payments.
   */
  public static Integer VENDA_CUPON_ID = null;
  /**
   * When true, a payment of form 0 is stored with VENDA_F_PAG_TROCO_CARD set to S; it is reset to
   * false after payments are saved.
   */
  public static boolean TEF_TROCO = false;
  public static String TEF_CDC = null;
  /**
   * These accumulators, like TEF_CDC, are reset to zero together with VENDA_CUPON_ID once the
   * payments of a coupon are stored.
   */
  public static Double tributos_federais = 0.0;
  public static Double tributos_estaduais = 0.0;
  public static Double tributos_municipais = 0.0;
  public static Double valor_produtos = 0.0;
  
  /**
   * Creates the sale row only on the first call per coupon; later calls return true without
   * touching the database, so the same COO is not inserted twice. Synchronized: the items of the
   * Bematech and Daruma printers are saved on threads of their own, which would otherwise each
   * see no row yet and insert one.
   */
  protected static synchronized boolean SaveCupom(String coo, String ccf, String data) {
    boolean info = true;
    
    // A row from a previous coupon that was never cleared also blocks the insert, so the next
    // coupon reuses the old VENDA_ID.
    if (VENDA_CUPON_ID==null) {
      info = Save(coo, ccf, data);
    }
    
    return info;
  }  
  
  private static boolean Save(String coo, String ccf, String data) {
    boolean info = true;
    
    try {
      // The data argument must match this pattern exactly, day.month.year then
      // hours:minutes:seconds; any other layout throws ParseException, and the method returns
      // false with no row inserted.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
      
      try (
        Connection conn = Class_Conexao.GetConnection();
        PreparedStatement Pstmt=conn.prepareStatement("insert into VENDAS (VENDA_VENDEDOR_ID,VENDA_CLIENTE_ID,VENDA_LOCAL_ESTOQUE,VENDA_VALOR,"
                  + "VENDA_ACRESCIMO,VENDA_DESCONTO,VENDA_COMISSAO,VENDA_TERMINAL,VENDA_USER_ID,VENDA_ORCAMENTO_ID,VENDA_NFCE_CLIENTE_NOME,"
                  + "VENDA_NFCE_CLIENTE_CPF,VENDA_NFCE_CLIENTE_IE,VENDA_PEDIDO_ELETRO_ID,VENDA_PEDIDO_MOBILE_ID,VENDA_MELLETRO_COO,VENDA_MELLETRO_CCF,"
                  + "VENDA_MELLETRO_SERIE_NF,VENDA_MELLETRO_NUMERO_NF,VENDA_DATA,VENDA_SITUACAO) "
                  + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning VENDA_ID");) {
          
          Pstmt.setNull(1, java.sql.Types.INTEGER);                     // Setando Vendedor
          Pstmt.setNull(2, java.sql.Types.INTEGER);                     // Setando Cliente
          Pstmt.setInt(3, Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE);	// Setando qual o local do estoque
          // Amounts start at zero and situation CAN; UpdateFechamentoCupon overwrites them with
          // the real totals and AUT when the coupon closes.
          Pstmt.setDouble(4, 0.00);                                     // Valor
          Pstmt.setDouble(5, 0.00);                                     // Acrescimo
          Pstmt.setDouble(6, 0.00);                                     // Desconto
          Pstmt.setDouble(7, 0.00);                                     // Comissao
          Pstmt.setString(8, Class_Variaveis_PAF_ECF.SYSTEM_ID);        // Setando Terminal
          Pstmt.setInt(9, Class_Variaveis_PAF_ECF.USER_ID);              // Setando Usuario
          Pstmt.setNull(10, java.sql.Types.INTEGER);                   // Orcamento ID
          Pstmt.setNull(11, java.sql.Types.VARCHAR);                    // Nome Cliente
          Pstmt.setNull(12, java.sql.Types.VARCHAR);                    // CPF Cliente
          Pstmt.setNull(13, java.sql.Types.VARCHAR);                    // IE Cliente
          Pstmt.setNull(14, java.sql.Types.INTEGER);                    // Pedido Eletro ID
          Pstmt.setNull(15, java.sql.Types.INTEGER);                    // Pedido Mobile ID
          Pstmt.setString(16, coo);                                     // COO
          Pstmt.setString(17, ccf);                                     // CCF
          Pstmt.setNull(18, java.sql.Types.VARCHAR);                    // Serie NF
          Pstmt.setNull(19, java.sql.Types.VARCHAR);                    // Numero NF
          Pstmt.setTimestamp(20, new java.sql.Timestamp(dateFormat.parse(data).getTime()));                 // Data Emissao Venda
          Pstmt.setString(21, "CAN");                                   // Situacao Venda
                
          // The statement ends with "returning VENDA_ID", so it is run as a query to read back the
          // generated key.
          ResultSet rs=Pstmt.executeQuery();
          
          // If no key row comes back, VENDA_CUPON_ID stays null and a later SaveCupom call tries
          // the insert again.
          if (rs.next()) {
            VENDA_CUPON_ID = rs.getInt(1);
          }
        }
      
      // Atualiza Registros PAF R04
      Class_Atualiza_Registros_MELLETRO.UpdateRegisterR04(ccf);
      
    } catch(NumberFormatException | SQLException | ParseException ex) {
      // Any exception also skips the R04 update below, because that call sits inside the same try.
      info = false;
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, ex.toString());
    }
    
    return info;
  }
  
  /**
   * Updates the row named by VENDA_CUPON_ID, so SaveCupom must have succeeded first. serie_nf and
   * numero_nf must not be null, since both are trimmed; blank values are stored as NULL.
   */
  protected static boolean UpdateFechamentoCupon(Integer vendedor, Double comissao, String serie_nf, String numero_nf, String ccf) {
    boolean info = true;
    
    try {
      try (
        Connection conn = Class_Conexao.GetConnection();
        PreparedStatement Pstmt=conn.prepareStatement("update VENDAS set "
                  + "VENDA_VENDEDOR_ID=?, "
                  + "VENDA_CLIENTE_ID=?, "
                  + "VENDA_COMISSAO=?, "
                  + "VENDA_NFCE_CLIENTE_NOME=?, "
                  + "VENDA_NFCE_CLIENTE_CPF=?, "
                  + "VENDA_NFCE_CLIENTE_IE=?, "
                  + "VENDA_MELLETRO_SERIE_NF=?, "
                  + "VENDA_MELLETRO_NUMERO_NF=?, "
                  + "VENDA_VALOR=?, "
                  + "VENDA_ACRESCIMO=?, "
                  + "VENDA_DESCONTO=?, "
                  + "VENDA_SITUACAO=? "
                  + "where VENDA_ID='"+VENDA_CUPON_ID+"'");) {
        
        if (vendedor!=null) {
          Pstmt.setInt(1, vendedor);
        } else {
          Pstmt.setNull(1, java.sql.Types.INTEGER);
        }
        
        // Client fields are read straight from the sales screen; a blank field becomes NULL, and a
        // client id that is not an integer throws NumberFormatException, so nothing is updated and
        // false is returned.
        if (!Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()) {
          Pstmt.setInt(2, Integer.parseInt(Interface_Vendas.txt_cliente_id.getText()));
        } else {
          Pstmt.setNull(2, java.sql.Types.INTEGER);
        }
        
        Pstmt.setDouble(3, comissao);
        
        if (!Interface_Vendas.txt_cliente_nome.getText().trim().isEmpty()) {
          Pstmt.setString(4, Interface_Vendas.txt_cliente_nome.getText());
        } else {
          Pstmt.setNull(4, java.sql.Types.VARCHAR);
        }
        
        if (!Interface_Vendas.txt_cliente_cpf.getText().trim().isEmpty()) {
          Pstmt.setString(5, Interface_Vendas.txt_cliente_cpf.getText());
        } else {
          Pstmt.setNull(5, java.sql.Types.VARCHAR);
        }
        
        if (!Interface_Vendas.txt_cliente_ie.getText().trim().isEmpty()) {
          Pstmt.setString(6, Interface_Vendas.txt_cliente_ie.getText());
        } else {
          Pstmt.setNull(6, java.sql.Types.VARCHAR);
        }
        
        if (!serie_nf.trim().isEmpty()) {
          Pstmt.setString(7, serie_nf);
        } else {
          Pstmt.setNull(7, java.sql.Types.VARCHAR);
        }
        
        if (!numero_nf.trim().isEmpty()) {
          Pstmt.setString(8, numero_nf);
        } else {
          Pstmt.setNull(8, java.sql.Types.VARCHAR);
        }
        
        // Totals are shown in Brazilian format: "1.234,56" loses its thousands dots to become
        // "1234,56", then the comma becomes a point, giving 1234.56.
        Pstmt.setDouble(9, Double.parseDouble(Interface_Vendas.txt_total_venda.getText().replace(".", "").replace(",", ".")));
        Pstmt.setDouble(10, Double.parseDouble(Interface_Vendas.txt_total_acrescimos.getText().replace(".", "").replace(",", ".")));
        Pstmt.setDouble(11, Double.parseDouble(Interface_Vendas.txt_total_descontos.getText().replace(".", "").replace(",", ".")));
        Pstmt.setString(12, "AUT");
        
        Pstmt.executeUpdate();
      }
      
      // Atualiza Registros PAF R04
      Class_Atualiza_Registros_MELLETRO.UpdateRegisterR04(ccf);
      // Atualiza PAF Registro J1. Emissão de NF/ CF-e ou Cupom fiscal
      if (!serie_nf.trim().isEmpty() && !numero_nf.trim().isEmpty()) {
        // The J1 register is only refreshed when both the NF series and the NF number are
        // non-blank; R04 above is refreshed in every successful case.
        Class_Atualiza_Registros_MELLETRO.UpdateRegisterJ1Cupom(ccf);
      }
      
    } catch(NumberFormatException | SQLException ex) {
      info = false;
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, ex.toString());
    }
    
    return info;
  }
}
