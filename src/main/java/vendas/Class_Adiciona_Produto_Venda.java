/*
 * Adds a product as a new row of the sale table on the sales screen and keeps the sale total up to
 * date. Adicinar_Produto_Tabela takes the field that currently has focus and, using the
 * ALTERA_QUANTIDADE and ALTERA_VALOR_VENDA flags, either moves focus to the next field or calls
 * Adicionar_Produto. Adicionar_Produto checks the fields and may open lot selection. It then loads
 * the product with its tax rate and unit, checks the unit discount against the configured maximum,
 * may send the item to the fiscal printer through Class_MELLETRO, appends the row and resets the
 * input fields. The static discount and lot fields are inputs to this process and are cleared
 * after each accepted item.
 */
package vendas;

import acesso_restrito.Interface_Acesso_Restrito;

import banco_de_dados.Class_Conexao;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import melletro.Class_MELLETRO;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;
import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_PAF_ECF;

import static vendas.Interface_Vendas.*;

public class Class_Adiciona_Produto_Venda {

    /**
     * Shared across calls and post-incremented once per added row; nothing here resets it, so
     * numbering continues from the last item.
     */
    protected static Integer NUMERO_ITEM = 1; // Armazena o número do próximo item adicionado na tabela, para quando houver mais de uma venda no cupom.
    /**
     * Only applies when DESCONTO_UNI_PORCENTAGEM is zero; if both discounts are nonzero, neither
     * one replaces the discount derived from the typed price.
     */
    protected static Double DESCONTO_UNI_REAIS = 0.00; // Armazena o desconto unitário em reais.
    protected static Double DESCONTO_UNI_PORCENTAGEM = 0.00; // Armazena o desconto unitário em porcentagem (%).
    /**
     * Copied into column 10 of the new row and set back to null once the item is accepted.
     */
    protected static Integer PRODUTO_LOTE = null; // Armazena o lote do produto que irá ser adicionado a tabela de vendas.
    
    /** 
    * Conforme o campo informado e as configurações de alteração de quantidade e valor de venda,
    * move o foco para o próximo campo ou adiciona o produto na tabela de vendas.
    */
    
    public static void Adicinar_Produto_Tabela(Component comp) {
        
        // The first four branches cover every S/N combination of the two flags for the search
        // field; any other flag value or component falls through and does nothing.
        if (comp.equals(txt_produto_busca) && Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE.equals("N") && 
                Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA.equals("N")) {
            
            // Text is in Brazilian format: dots are removed as thousands separators and the comma
            // becomes the decimal point, e.g. "1.234,50" becomes 1234.50. A zero price sends focus
            // to the price field instead of adding.
            if(Double.parseDouble(txt_produto_valor_venda.getText().replace(".", "").replace(",", ".")) > 0) {
                Adicionar_Produto();
            } else {
                txt_produto_valor_venda.grabFocus();
            }
            
        } else if (comp.equals(txt_produto_busca) && Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE.equals("S") && 
                Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA.equals("N")) {
            txt_produto_quantidade.grabFocus();
        } else if (comp.equals(txt_produto_busca) && Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE.equals("N") && 
                Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA.equals("S")) {
            txt_produto_valor_venda.grabFocus();
        } else if (comp.equals(txt_produto_busca) && Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE.equals("S") && 
                Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA.equals("S")) {
            txt_produto_quantidade.grabFocus();
        } else if (comp.equals(txt_produto_quantidade) && Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA.equals("N")) {
            Adicionar_Produto();
        } else if (comp.equals(txt_produto_quantidade) && Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA.equals("S")) {
            txt_produto_valor_venda.grabFocus();
        } else if (comp.equals(txt_produto_valor_venda)) {
            Adicionar_Produto();
        }
    }
    
    /** 
    * Método que lê e adiciona o produto à tabela de vendas.
    * @return boolean se adicionou o produto a tabela de vendas ou não.
    */
    
    public static boolean Adicionar_Produto() {
        
        // Becomes true once the discount check passes, even if the fiscal printer call then
        // returns false and no row is added.
        boolean info = false;
        
        // Checks run in order: product id, quantity, then price. Each failure shows a message and
        // focuses the field at fault.
        if (!txt_produto_id.getText().trim().isEmpty()) {
            if(Double.parseDouble(txt_produto_quantidade.getText().replace(".", "").replace(",", ".")) > 0) {
                if(Double.parseDouble(txt_produto_valor_venda.getText().replace(".", "").replace(",", ".")) > 0) {
                    try {
                       
                        if(Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA.equals("S")) {
                            // The product id is handed to the lot dialog through a static field
                            // before the dialog is shown.
                            Interface_Seleciona_Lotes.PRODUTO_ID = txt_produto_id.getText();
                            new Interface_Seleciona_Lotes(null, true).setVisible(true);
                        }
                        
                        // The inner joins need a matching tax rate and unit. A product missing
                        // either returns no row, so nothing is added and no message is shown.
                        try (
                            Connection conn = Class_Conexao.GetConnection(); 
                            PreparedStatement Pstmt = conn.prepareStatement("select "
                                    + "PRODUTO_ID, "
                                    + "PRODUTO_BARRAS, "
                                    + "PRODUTO_DESCRICAO, "
                                    + "PRODUTO_VAL_VENDA, "
                                    + "PRODUTO_ALIQ_VALOR, "
                                    + "PRODUTO_NCM, "
                                    + "PRODUTO_UN_SIGLA, "
                                    + "PRODUTO_CEST from PRODUTOS "
                                    + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                                    + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                                    + "where PRODUTO_ID=?")) {
                            Pstmt.setString(1, txt_produto_id.getText());
                            try (ResultSet rs = Pstmt.executeQuery()) {                           
                            
                            if(rs.next()){
                            
                                // The quantity text is parsed the same way as the price, e.g.
                                // "2,500" becomes 2.5.
                                Double quantidade = Double.parseDouble(txt_produto_quantidade.getText().replace(".", "").replace(",", "."));
                                Double valor_venda = Double.parseDouble(txt_produto_valor_venda.getText().replace(".", "").replace(",", "."));
                            
                                // Informa o desconto unitário do item: o valor digitado abaixo do valor de venda cadastrado
                                Double DESCONTO_UNITARIO =  Math.max(0.00, rs.getDouble("PRODUTO_VAL_VENDA") - valor_venda);

                                // Verifica se foi indicado o desconto em reais
                                if (DESCONTO_UNI_REAIS > 0.00 && DESCONTO_UNI_PORCENTAGEM == 0) {
                                    // A discount in reais replaces the discount derived from the
                                    // typed price.
                                    DESCONTO_UNITARIO = DESCONTO_UNI_REAIS;
                                } else if (DESCONTO_UNI_REAIS == 0 && DESCONTO_UNI_PORCENTAGEM > 0.00) { // Verifica se foi indicado o desconto em porcentagem (%)
                                    // A percentage applies to the typed price, e.g. 10% of 50.00
                                    // gives a unit discount of 5.00.
                                    DESCONTO_UNITARIO = (valor_venda * DESCONTO_UNI_PORCENTAGEM) / 100;
                                }
                               
                                // Variável que determina se a venda será autorizado sem a liberação do usuário.
                                boolean sucess = false;                                

                                // The discount is measured against the typed price, not the
                                // registered one. For example, registered 100.00 and typed 90.00
                                // give 10/90*100 = 11.1%. valor_venda is above zero here because
                                // of the earlier check.
                                if (((DESCONTO_UNITARIO / valor_venda) * 100) <= Class_Variaveis_PAF_ECF.CON_ACES_VENDAS_MAX_DESCONTO) {
                                    sucess = true;
                                }

                                // Libera o aplicação para o usuário informar a senha de liberação para prosseguir com o desconto maior. 
                                if(sucess == false) {
                                    // Asks for restricted-access credentials; the result is read
                                    // back from the static PERMISSION_SUCESS flag.
                                    new Interface_Acesso_Restrito(null, true).setVisible(true);

                                    if(Interface_Acesso_Restrito.PERMISSION_SUCESS){
                                        // The flag is cleared so the next over-limit item has to
                                        // be authorized again.
                                        Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                                        sucess = true;
                                    } else {
                                        sucess = false;
                                    }
                                }   
                                
                                if(sucess) {
                                    
                                    // Informa o acrescimo e desconto das vendas.
                                    Double acrescimo = 0.00;
                                    Double desconto = 0.00;
                                    // The registered price is the reference: typing a lower price
                                    // counts the difference as a discount and a higher one as a
                                    // surcharge.
                                    Double ajustes =  valor_venda - rs.getDouble("PRODUTO_VAL_VENDA");

                                    // Example: registered 10.00 and typed 12.00 give a surcharge
                                    // of 2.00 per unit. The reais and percentage discounts feed
                                    // only the limit check above, not these columns.
                                    if (ajustes < 0) {
                                        desconto = ajustes * -1;
                                    } else if (ajustes > 0) {
                                        acrescimo = ajustes;
                                    }

                                    DefaultTableModel table = (DefaultTableModel) Table_Venda.getModel();  
                                    boolean add = true;

                                    // Adiciona a venda ao ponto ECF.
                                    if(Class_Variaveis_PAF_ECF.MELLETRO.equals("S")) {
                                        // Money values are rounded to two decimals with
                                        // String.format, and commas are swapped for dots so the
                                        // value parses in a comma locale. The item index passed is
                                        // the row count before adding, so the first item gets 0.
                                        // The CPF is reduced to digits.
                                        add = Class_MELLETRO.VendeItem(rs.getString("PRODUTO_ID"), 
                                                rs.getString("PRODUTO_DESCRICAO"), 
                                                rs.getString("PRODUTO_ALIQ_VALOR"), 
                                                quantidade, 
                                                Double.parseDouble(String.format("%.02f", valor_venda).replace(",",".")), 
                                                Double.parseDouble(String.format("%.02f", desconto).replace(",", ".")), 
                                                Double.parseDouble(String.format("%.02f", acrescimo).replace(",", ".")), 
                                                rs.getString("PRODUTO_UN_SIGLA"), 
                                                Table_Venda.getRowCount(), 
                                                txt_cliente_cpf.getText().replaceAll("[^0-9]", ""), 
                                                txt_cliente_nome.getText().trim(), 
                                                txt_cliente_endereco.getText().trim(),
                                                rs.getString("PRODUTO_NCM"),
                                                rs.getString("PRODUTO_CEST"),
                                                rs.getString("PRODUTO_BARRAS"));                                        
                                    }
                                        
                                    
                                    // A row is added only when the printer accepted the item, or
                                    // when the printer is not in use.
                                    if(add) {                                        
                                        // Fifteen columns; the totals loop below reads the
                                        // subtotal, surcharge and discount from columns 6, 7 and
                                        // 8.
                                        Object[] linha = new Object[15];
                                        linha[0] = NUMERO_ITEM++;
                                        linha[1] = rs.getString("PRODUTO_ID");
                                        linha[2] = rs.getString("PRODUTO_BARRAS");
                                        linha[3] = rs.getString("PRODUTO_DESCRICAO"); 
                                        linha[4] = String.format("%.02f", valor_venda);                                        
                                        // The precision comes from configuration, e.g.
                                        // CASAS_DECIMAIS_QNT of 3 builds the pattern "%.03f".
                                        linha[5] = String.format("%.0"+Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT+"f", quantidade);
                                        // Line values are unit values times quantity, e.g. a unit
                                        // discount of 1.50 on 2 units stores 3.00.
                                        linha[6] = String.format("%.02f", (valor_venda * quantidade));
                                        linha[7] = String.format("%.02f", (acrescimo * quantidade));
                                        linha[8] = String.format("%.02f", (desconto * quantidade));
                                        linha[9] = "";
                                        linha[10] = PRODUTO_LOTE;
                                        linha[11] = "";
                                        linha[12] = rs.getString("PRODUTO_NCM");
                                        linha[13] = rs.getString("PRODUTO_ALIQ_VALOR");
                                        linha[14] = rs.getString("PRODUTO_CEST"); 
                                        table.addRow(linha);
                                    }
                                                                        
                                    // Previne o erro de seleção quando a tabela de vendas estiver vazia.
                                    int qntLine = (Table_Venda.getRowCount() - 1);
                                    
                                    // Runs only when the table has rows, e.g. when the printer
                                    // refused the first item.
                                    if(qntLine >= 0) {                                    
                                        // Seleciona a ultima linha da tabela quando for adicionada na tabela.
                                        Table_Venda.setColumnSelectionInterval(0, 0);
                                        Table_Venda.setRowSelectionInterval(qntLine,qntLine);

                                        // Traz a ultima linha da tabela para visualização do usuário.
                                        Table_Venda.changeSelection((Table_Venda.getRowCount() - 1), 0, false, false);
                                    }
                                    
                                    txt_produto_id.setText("");
                                    txt_produto_busca.setText("");
                                    // A new document is installed before setText so the field
                                    // starts over with its input filter.
                                    txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                    // The quantity 1 is formatted with the configured decimals and
                                    // stripped to digits, e.g. "1,000" becomes "1000".
                                    txt_produto_quantidade.setText(String.format("%.0"+Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT+"f", (double) 1).replaceAll("[^0-9]", ""));
                                    txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                    txt_produto_valor_venda.setText("0");
                                    txt_produto_busca.grabFocus();
                                    
                                    // The per-item discount and lot inputs are cleared so they do
                                    // not carry over to the next product.
                                    DESCONTO_UNI_REAIS = 0.00;
                                    DESCONTO_UNI_PORCENTAGEM = 0.00;
                                    PRODUTO_LOTE = null;
                                    info = true;                                                                        
                                } else {
                                    // Reached when the discount exceeds the limit and access was
                                    // not granted; the fields keep their values for correction.
                                    JOptionPane.showMessageDialog(null, "O limite máximo de desconto é de "+String.format("%.02f", Class_Variaveis_PAF_ECF.CON_ACES_VENDAS_MAX_DESCONTO)+" %.");
                                }
                            }
                            }
                        }
                        
                        // Efetua o cálculo dos totais da tabela de vendas.
                        Double total_venda = 0.00;
                        // The totals are rebuilt from every table row on each call, including
                        // calls where nothing was added.
                        Double total_desconto = 0.00;
                        Double total_acrescimos = 0.00;
                        for (int i = 0; i < Table_Venda.getRowCount(); i++) {
                            
                            // Cells were written with String.format in the default locale, so a
                            // comma decimal is turned back into a dot before parsing.
                            Double subtotal = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 6)).replace(",","."));
                            Double acrescimo = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 7)).replace(",","."));
                            Double desconto = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 8)).replace(",","."));
                            
                            total_venda = total_venda + subtotal;
                            total_desconto = total_desconto + desconto;
                            total_acrescimos = total_acrescimos + acrescimo;
                        }
                        
                        txt_total_venda.setDocument(new Class_Monetario_Document());
                        // Only digits and the minus sign reach the monetary document, e.g. 1234.5
                        // formatted as "1234,50" becomes "123450".
                        txt_total_venda.setText(String.format("%.02f", total_venda).replaceAll("[^0-9-]", ""));
                        
                    } catch (SQLException | NumberFormatException e) {
                        // Database or number-parsing errors are shown as a message. In that case
                        // the method returns whatever info held when the error occurred.
                        JOptionPane.showMessageDialog(null, e.toString());
                    }      
                } else {
                    // The price is checked after the quantity, so a zero quantity is reported
                    // first when both are zero.
                    JOptionPane.showMessageDialog(null, "O valor de venda do produto deve ser maior que zero (0,00)!"); 
                    txt_produto_valor_venda.grabFocus();
                }
            } else {
                JOptionPane.showMessageDialog(null, "A quantidade de venda do produto deve ser maior que zero (0,000)!");  
                txt_produto_quantidade.grabFocus();
            }            
        } else {
            // An empty product id means no product was chosen, so focus returns to the search
            // field.
            JOptionPane.showMessageDialog(null, "Selecione um produto para prosseguir com a venda!");  
            txt_produto_busca.grabFocus();
        }
        
        return info;
    }
}
