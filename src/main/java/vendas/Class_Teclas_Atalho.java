/*
 * Translates function keys pressed on the sales screen into clicks on its buttons, so each
 * shortcut runs the same action as the matching button.
 */
package vendas;

import java.awt.event.KeyEvent;

public class Class_Teclas_Atalho {
        
    //Emiti atalhos com as teclas de funcao                

    protected void Teclas_Atalho(KeyEvent evt){
            
        //Faz chamada para botoes na tela de vendas
            
        switch(evt.getKeyCode()) { 

            // doClick fires the button's action listeners as a real click would, so any rule in
            // those handlers also applies to the shortcut.
            case KeyEvent.VK_F1:
                Interface_Vendas.btn_procura_cliente.doClick();
                break;
            case KeyEvent.VK_F2:
                Interface_Vendas.btn_procura_produto.doClick();
                break;
            case KeyEvent.VK_F3:
                Interface_Vendas.btn_cancela_item.doClick();
                break;
            case KeyEvent.VK_F4:
                Interface_Vendas.btn_abre_gaveta.doClick();
                break;
            case KeyEvent.VK_F5:
                Interface_Vendas.btn_quantidade_produto.doClick();
                break;
            case KeyEvent.VK_F7:
                Interface_Vendas.btn_desconto_total.doClick();
                break;
            case KeyEvent.VK_F8:
                Interface_Vendas.btn_finalizar_venda.doClick();
                break;
            case KeyEvent.VK_F9:
                Interface_Vendas.btn_acrescimo_total.doClick();
                break;
            case KeyEvent.VK_F11:
                Interface_Vendas.btn_devolucao.doClick();
                break;
            case KeyEvent.VK_F12:
                Interface_Vendas.btn_elmetra.doClick();
                break;
            // Every other key is ignored, including F6 and F10, which have no case above.
            default:
                break;
        }
    }   
}
