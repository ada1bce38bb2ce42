/*
 * Stores every payment entry of the current coupon in VENDAS_FORMAS_PAG against the VENDA_ID that
 * SaveCupom created, then refreshes the PAF R07 register. If the configuration allows it, it also
 * deletes the bistro order, partial payments and discounts for the sale's voucher. It then clears
 * the shared coupon state in Class_Salva_Cupon and the sales variables, so the next SaveCupom
 * inserts a new row, and shows the change dialog when change is due.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

import vendas.Class_Armazena_Formas_Pagamento;
import vendas.Class_Reseta_Variaveis;
import vendas.Interface_Troco;
import vendas.Interface_Vendas;

public class Class_Salva_Cupon_Pagamentos {
  
  protected static boolean Salvar_Formas_Pagamento() {
    boolean info = true;
    
    try {
      try (Connection conn = Class_Conexao.GetConnection()) {
        try (PreparedStatement Pstmt=conn.prepareStatement("insert into VENDAS_FORMAS_PAG (VENDA_ID,VENDA_FORMA_PAG,VENDA_F_PAG_VALOR,VENDA_F_PAG_TROCO_CARD) values(?,?,?,?)");) {
        
          // The value list is read by the same index as the form list and is assumed to be at
          // least as long. Each element is turned into text and parsed, so it must print as a
          // plain number.
          for(int i=0;i<Class_Armazena_Formas_Pagamento.getListaFormaPagamento().size();i++) {
            Integer forma_pagamento = Integer.parseInt(String.valueOf(Class_Armazena_Formas_Pagamento.getListaFormaPagamento().get(i)));
            Double valor_pagamento = Double.parseDouble(String.valueOf(Class_Armazena_Formas_Pagamento.getListaValorPagamento().get(i)));
          
            // VENDA_CUPON_ID is unboxed here, so it must have been set by SaveCupom before this
            // method runs.
            Pstmt.setInt(1, Class_Salva_Cupon.VENDA_CUPON_ID);
            Pstmt.setInt(2, forma_pagamento);
            Pstmt.setDouble(3, valor_pagamento);
          
            // Only payment form 0 can be flagged S for TEF change on card; every other form is
            // stored as N.
            if (forma_pagamento==0) {
              // Verifica TEF Troco
              if (Class_Salva_Cupon.TEF_TROCO) {
                Pstmt.setString(4, "S");
              } else {
                Pstmt.setString(4, "N");
              }
            } else {
              Pstmt.setString(4, "N");
            }
          
            Pstmt.execute();
          }
          // Atualiza Registros PAF R07
          Class_Atualiza_Registros_MELLETRO.UpdateRegisterR07(Class_MELLETRO.CCF());
                
        } // PreparedStatement
        
        // VERIFICAR SE CONFIGURAÇÃO PERMITE A REMOÇÃO DA COMANDA DO BISTRÔ
        if(Class_Variaveis_PAF_ECF.REMOVER_COMANDA_BISTRO.equals("S")) {
          // Remover da tabela de pedidos do bistro
          try (PreparedStatement Pstmt1 = conn.prepareStatement("delete from PEDIDOS_BISTRO where PED_BIST_VOUCHER=?")) {
            // The three deletes share the same voucher value, converted to text, as their key.
            Pstmt1.setString(1, String.valueOf(Interface_Vendas.VOUCHER_BISTRO));
            Pstmt1.execute();
          }
          // Remover da tabela de Pagamentos parciais da comanda do bistro
          try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from PEDIDOS_BISTRO_PAG_PARCIAL where PED_BIST_PAG_VOUCHER=?")) {
            Pstmt2.setString(1, String.valueOf(Interface_Vendas.VOUCHER_BISTRO));
            Pstmt2.execute();
          }
          // Remover da tabela de Descontos na comanda do bistro
          try (PreparedStatement Pstmt3 = conn.prepareStatement("delete from PEDIDOS_BISTRO_DESCONTO where PED_BIST_DESC_VOUCHER=?")) {
            Pstmt3.setString(1, String.valueOf(Interface_Vendas.VOUCHER_BISTRO));
            Pstmt3.execute();
          }
          
        }              
        
        // This reset runs only when everything above succeeded; after an exception VENDA_CUPON_ID
        // keeps its value, and the next SaveCupom call will not insert a new row.
        Class_Salva_Cupon.VENDA_CUPON_ID = null;
        Class_Salva_Cupon.TEF_TROCO = false;
        Class_Salva_Cupon.TEF_CDC = null;
        Class_Salva_Cupon.tributos_federais = 0.0;
        Class_Salva_Cupon.tributos_estaduais = 0.0;
        Class_Salva_Cupon.tributos_municipais = 0.0;
        Class_Salva_Cupon.valor_produtos = 0.0;
        
        // Reseta todas as variaveis zeradas
        Class_Reseta_Variaveis.Resetar_Variaveis();
        
        // The change dialog is modal, so the call returns only after it is closed.
        if (Interface_Troco.TROCO > 0) {
          Interface_Troco troco=new Interface_Troco(null, true);
          troco.setVisible(true); 
        }                
      }
      
    } catch(SQLException | NumberFormatException ex) {
      info = false;
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null, ex.toString());
    }
    
    return info;
  }
}
